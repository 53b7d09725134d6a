package app.provider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook shared by the login module's providers (WxInfoDaoProvider, RouteBusProvider).
 */
public final class LoginProviderConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LoginProviderConfig() {
    }
}
