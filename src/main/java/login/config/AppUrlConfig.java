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
    /** The slide captcha page that a send asking for it (alertCode 111) opens. */
    public static String SLIDE_CAPTCHA_URL = "https://m.shop.example/mobile/apppages/captcha/index.html";
    /** Whether the login pages offer the QR login entry and start with account login. Off unless set. */
    public static boolean qrLoginEnabled;
    public static boolean accountLoginEnabled;
    /** The state WeChat sends back with its sign-in answer. */
    public static String wxAuthState;
    /** Gives the WeChat login page's slogan; without one the page shows its own. */
    public static SloganProvider sloganProvider;

    public interface SloganProvider {
        String getSlogan();
    }

    public static AppInfoDaoProvider appInfoDaoProvider;
    public static WxInfoDaoProvider wxInfoProvider;
    public static RouteBusProvider routeProvider;
}
