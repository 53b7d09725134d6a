package app.dialog.res;

/**
 * Dimensions of the dialogs.
 */
public final class DimenRes {

    public static final int common_dialog_content_margin_bottom = R.dimen.common_dialog_content_margin_bottom;
    public static final int common_dialog_content_margin_top = R.dimen.common_dialog_content_margin_top;
    public static final int common_dialog_image_hight = R.dimen.common_dialog_image_hight;
    public static final int common_dialog_image_width = R.dimen.common_dialog_image_width;
    public static final int common_dialog_root_width = R.dimen.common_dialog_root_width;
    public static final int alert_dialog_content_width = R.dimen.alert_dialog_content_width;

    private DimenRes() {
    }
}
