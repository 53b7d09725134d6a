package app.dialog.res;

/**
 * Animations of the dialogs.
 */
public final class AnimRes {

    public static final int common_dialog_in = R.anim.common_dialog_in;

    private AnimRes() {
    }
}
