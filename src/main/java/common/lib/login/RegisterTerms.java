package common.lib.login;

import android.text.TextUtils;

import common.lib.config.remote.RemoteConfig;

/**
 * The platform's registration terms, which a new account is asked to accept.
 */
public final class RegisterTerms {

    private RegisterTerms() {
    }

    /** Whether to ask: only when the server configured the terms' address (registerPlatformTermsUrl). */
    public static boolean shouldShow() {
        return !TextUtils.isEmpty(RemoteConfig.getInstance().get("registerPlatformTermsUrl", String.class));
    }
}
