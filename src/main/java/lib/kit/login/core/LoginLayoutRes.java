package lib.kit.login.core;

import com.ralsavex.huntersopentandard.R;

/**
 * Layouts of the login pages.
 */
public final class LoginLayoutRes {

    public static final int loginlib_fragment_account_login = R.layout.loginlib_fragment_account_login;
    public static final int activity_common_with_head_bar = R.layout.activity_common_with_head_bar;
    public static final int fragment_change_mobile_phone = R.layout.fragment_change_mobile_phone;
    public static final int fragment_colorful_egg_container_loading_view = R.layout.fragment_colorful_egg_container_loading_view;
    public static final int fragment_slidecaptcha = R.layout.fragment_slidecaptcha;
    public static final int hunter_loginlib_fragment_login_phone = R.layout.hunter_loginlib_fragment_login_phone;
    public static final int loginlib_activity_login = R.layout.loginlib_activity_login;
    public static final int loginlib_activity_register = R.layout.loginlib_activity_register;
    public static final int loginlib_fragment_forget_password = R.layout.loginlib_fragment_forget_password;
    public static final int loginlib_fragment_login = R.layout.loginlib_fragment_login;
    public static final int loginlib_fragment_login_bind = R.layout.loginlib_fragment_login_bind;
    public static final int loginlib_fragment_set_password = R.layout.loginlib_fragment_set_password;
    public static final int loginlib_fragment_user_register = R.layout.loginlib_fragment_user_register;
    public static final int activity_bind = R.layout.activity_bind;
    public static final int activity_bind_wechat = R.layout.activity_bind_wechat;
    public static final int activity_identity_verify = R.layout.activity_identity_verify;
    public static final int crm_role_item_layout = R.layout.crm_role_item_layout;
    public static final int fragment_bind_wechat = R.layout.fragment_bind_wechat;

    private LoginLayoutRes() {
    }
}
