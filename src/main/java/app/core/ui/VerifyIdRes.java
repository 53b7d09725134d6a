package app.core.ui;

import com.ralsavex.huntersopentandard.R;

/**
 * View ids that the dialogs look up.
 */
public final class VerifyIdRes {

    public static final int bt_verify = R.id.bt_verify;
    public static final int btn_call = R.id.btn_call;
    public static final int btn_jump = R.id.btn_jump;
    public static final int cl_root = R.id.cl_root;
    public static final int iv_background = R.id.iv_background;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_label_icon = R.id.iv_label_icon;
    public static final int keep_sdv_local_device = R.id.keep_sdv_local_device;
    public static final int keep_sdv_main = R.id.keep_sdv_main;
    public static final int rv_idle_goods = R.id.rv_idle_goods;
    public static final int sd_head = R.id.sd_head;
    public static final int sdv_c2b_bg = R.id.sdv_c2b_bg;
    public static final int sdv_c2b_user_avatar = R.id.sdv_c2b_user_avatar;
    public static final int sdv_c2b_user_label = R.id.sdv_c2b_user_label;
    public static final int sdv_image = R.id.sdv_image;
    public static final int sdv_local_label = R.id.sdv_local_label;
    public static final int subscribe_success_btn_cancel = R.id.subscribe_success_btn_cancel;
    public static final int subscribe_success_btn_confirm = R.id.subscribe_success_btn_confirm;
    public static final int subscribe_success_sdv_tip = R.id.subscribe_success_sdv_tip;
    public static final int subscribe_success_tv_content = R.id.subscribe_success_tv_content;
    public static final int subscribe_success_tv_title = R.id.subscribe_success_tv_title;
    public static final int tv_btn = R.id.tv_btn;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_desc = R.id.tv_desc;
    public static final int tv_device_name = R.id.tv_device_name;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_nick_name = R.id.tv_nick_name;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_price_desc = R.id.tv_price_desc;
    public static final int tv_tip = R.id.tv_tip;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_user_recommend = R.id.tv_user_recommend;

    private VerifyIdRes() {
    }
}
