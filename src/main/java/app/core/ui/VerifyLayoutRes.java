package app.core.ui;

import com.ralsavex.huntersopentandard.R;

/**
 * Layout ids of the dialogs.
 */
public final class VerifyLayoutRes {

    public static final int bottom_image_dialog_layout = R.layout.bottom_image_dialog_layout;
    public static final int c2b_mix_content_dialog = R.layout.c2b_mix_content_dialog;
    public static final int layout_call_phone_tip_dialog = R.layout.layout_call_phone_tip_dialog;
    public static final int layout_real_person_verify_dialog = R.layout.layout_real_person_verify_dialog;
    public static final int layout_subscribe_success_layout = R.layout.layout_subscribe_success_layout;

    private VerifyLayoutRes() {
    }
}
