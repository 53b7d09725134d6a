package app.kit.ui;

import com.ralsavex.huntersopentandard.R;

/**
 * Colours of the dialogs.
 */
public final class ColorRes {

    public static final int real_person_verify_dialog_btn_color = R.color.real_person_verify_dialog_btn_color;

    private ColorRes() {
    }
}
