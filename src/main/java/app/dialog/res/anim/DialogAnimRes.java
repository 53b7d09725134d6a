package app.dialog.res.anim;

import app.dialog.res.R;

/**
 * Default enter and exit animations of a dialog, by where it shows.
 */
public final class DialogAnimRes {

    public static final int MIDDLE_ENTER_ANIM = R.anim.dialog_middle_enter;
    public static final int MIDDLE_EXIT_ANIM = R.anim.dialog_middle_exit;
    public static final int BOTTOM_ENTER_ANIM = R.anim.dialog_bottom_enter;
    public static final int BOTTOM_EXIT_ANIM = R.anim.dialog_bottom_exit;
    public static final int TOP_ENTER_ANIM = R.anim.dialog_top_enter;
    public static final int TOP_EXIT_ANIM = R.anim.dialog_top_exit;
    public static final int RIGHT_ENTER_ANIM = R.anim.dialog_right_enter;
    public static final int RIGHT_EXIT_ANIM = R.anim.dialog_right_exit;
    public static final int DEFAULT_PARENT_ENTER_ANIM = R.anim.dialog_parent_enter;
    public static final int DEFAULT_PARENT_EXIT_ANIM = R.anim.dialog_parent_exit;

    private DialogAnimRes() {
    }
}
