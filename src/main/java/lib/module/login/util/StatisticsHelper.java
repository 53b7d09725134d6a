package lib.module.login.util;

import lego.client.ActionLogWriter;
import lib.common.util.helper.AppHelper;

/**
 * Action logs of the login pages: each goes to the app's action log under the login page type.
 */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    /**
     * @param keyValues fields given as key, value pairs
     */
    public static void trace(String actionType, String... keyValues) {
        ActionLogWriter.logAction(AppHelper.app().getContext(), "PAGELOGIN", actionType, keyValues);
    }
}
