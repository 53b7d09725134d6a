package lib.module.login.util;

/**
 * The steps of a WeChat login, each written to the login pages' action log.
 */
public final class LoginStepRecorder {

    private LoginStepRecorder() {
    }

    public static void onLoginRequest() {
        StatisticsHelper.trace("loginStep", "step", "loginRequest");
    }

    public static void onRegisteredUser() {
        StatisticsHelper.trace("loginStep", "step", "registeredUser");
    }

    public static void onUnregisteredUser() {
        StatisticsHelper.trace("loginStep", "step", "unregisteredUser");
    }
}
