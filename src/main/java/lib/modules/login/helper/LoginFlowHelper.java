package lib.modules.login.helper;

import app.shared.login.core.state.LoginTypeState;
import app.util.LogUtil;

/**
 * The end of a login flow: a login page calls it from finish(), after it has reported the login
 * result, and last of all reset(), which leaves no login type behind for the next flow.
 */
public final class LoginFlowHelper {

    private LoginFlowHelper() {
    }

    public static void onLoginFinished() {
        LogUtil.log("login flow finished, type " + LoginTypeState.loginType);
    }

    /** The flow was started by the older login process ("oldProcess" = "1"). */
    public static void onOldProcessFinished() {
        LogUtil.log("old login process finished");
    }

    public static void reset() {
        LoginTypeState.loginType = 0;
    }
}
