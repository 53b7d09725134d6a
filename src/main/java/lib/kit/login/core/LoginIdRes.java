package lib.kit.login.core;

import com.ralsavex.huntersopentandard.R;

/**
 * View ids that the login pages look up.
 */
public final class LoginIdRes {

    public static final int account_login_account = R.id.account_login_account;
    public static final int account_login_button = R.id.account_login_button;
    public static final int account_login_password = R.id.account_login_password;
    public static final int back_img = R.id.back_img;
    public static final int bt_bind = R.id.bt_bind;
    public static final int btn_ok = R.id.btn_ok;
    public static final int btn_register = R.id.btn_register;
    public static final int error_image = R.id.error_image;
    public static final int error_tip = R.id.error_tip;
    public static final int et_captcha = R.id.et_captcha;
    public static final int et_mobile = R.id.et_mobile;
    public static final int et_password = R.id.et_password;
    public static final int fragment_container = R.id.fragment_container;
    public static final int greet_tv = R.id.greet_tv;
    public static final int ib_read_tip_select = R.id.ib_read_tip_select;
    public static final int img_head_bar_left = R.id.img_head_bar_left;
    public static final int iv_clear_password = R.id.iv_clear_password;
    public static final int iv_clear_phone = R.id.iv_clear_phone;
    public static final int iv_hide_password = R.id.iv_hide_password;
    public static final int iv_login_wechat = R.id.iv_login_wechat;
    public static final int iv_show_password = R.id.iv_show_password;
    public static final int left_btn = R.id.left_btn;
    public static final int loading_image_view = R.id.loading_image_view;
    public static final int loading_view = R.id.loading_view;
    public static final int loginMainView = R.id.loginMainView;
    public static final int right_btn = R.id.right_btn;
    public static final int rl_title_bar = R.id.rl_title_bar;
    public static final int root_view = R.id.root_view;
    public static final int tip_tv = R.id.tip_tv;
    public static final int title = R.id.title;
    public static final int tv_agree = R.id.tv_agree;
    public static final int tv_current_mobile = R.id.tv_current_mobile;
    public static final int tv_get_capture_fail = R.id.tv_get_capture_fail;
    public static final int tv_head_bar_title = R.id.tv_head_bar_title;
    public static final int tv_privacy_policy = R.id.tv_privacy_policy;
    public static final int tv_send_captcha = R.id.tv_send_captcha;
    public static final int btn_bind_wechat = R.id.btn_bind_wechat;
    public static final int iv_selected = R.id.iv_selected;
    public static final int tv_sub_title = R.id.tv_sub_title;
    public static final int tv_title = R.id.tv_title;
    public static final int v_bottom_line = R.id.v_bottom_line;

    private LoginIdRes() {
    }
}
