package common.lib.login.interfaces;

/**
 * Told how a login (here a registration through WeChat) ended.
 */
public interface LoginTypeOperation {

    void onLoginResult(Boolean success);
}
