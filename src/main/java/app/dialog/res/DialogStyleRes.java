package app.dialog.res;

/**
 * Themes of the dialog windows.
 */
public final class DialogStyleRes {

    public static final int dialog_style = R.style.dialog_style;
    public static final int alert_style = R.style.alert_style;

    private DialogStyleRes() {
    }
}
