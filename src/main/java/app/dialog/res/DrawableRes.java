package app.dialog.res;

/**
 * Drawables of the dialogs.
 */
public final class DrawableRes {

    public static final int common_dialog_bottom_button_background = R.drawable.common_dialog_bottom_button_background;
    public static final int common_dialog_no_bg_with_rounded_rectangle = R.drawable.common_dialog_no_bg_with_rounded_rectangle;
    public static final int alert_single_button_background = R.drawable.alert_single_button_background;

    private DrawableRes() {
    }
}
