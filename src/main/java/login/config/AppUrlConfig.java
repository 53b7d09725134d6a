package login.config;

import com.meituan.robust.ChangeQuickRedirect;

import app.login.data.AppInfoDaoProvider;
import app.login.data.RouteBusProvider;
import app.login.data.WxInfoDaoProvider;

/**
 * Settings of the login module, filled in by the login boot step (LoginInitializer): the pages'
 * host and urls, and the providers through which login code reaches its database and the main page.
 */
public class AppUrlConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String host;
    public static String marketPageUrl;
    public static String commonPageUrl;
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;

    public static AppInfoDaoProvider appInfoDaoProvider;
    public static WxInfoDaoProvider wxInfoProvider;
    public static RouteBusProvider routeProvider;
}
