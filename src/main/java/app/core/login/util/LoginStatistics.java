package app.core.login.util;

import lego.client.ActionLogWriter;
import lib.common.util.helper.AppHelper;

/**
 * The login pages' traces: an action of the login page, with key/value pairs.
 */
public final class LoginStatistics {

    private LoginStatistics() {
    }

    public static void track(String action, String... keyValues) {
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", action, keyValues);
    }
}
