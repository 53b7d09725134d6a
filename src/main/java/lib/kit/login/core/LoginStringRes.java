package lib.kit.login.core;

import com.ralsavex.huntersopentandard.R;

/**
 * Texts of the login pages.
 */
public final class LoginStringRes {

    public static final int cancel = R.string.cancel;
    public static final int ensure_security_change_phone_need_login_auth = R.string.ensure_security_change_phone_need_login_auth;
    public static final int phone_number_has_already_bind = R.string.phone_number_has_already_bind;
    public static final int please_input_verification_code = R.string.please_input_verification_code;
    public static final int sure_quit_bind_process = R.string.sure_quit_bind_process;
    public static final int to_verify = R.string.to_verify;
    public static final int wechat_id_not_same_bind_failed = R.string.wechat_id_not_same_bind_failed;

    private LoginStringRes() {
    }
}
