package app.ui.res.style;

import com.ralsavex.uilib.R;

/**
 * Styles of the UI library's dialogs.
 */
public final class Styles {
    public static final int CommonBottomDialog = R.style.CommonBottomDialog;

    private Styles() {
    }
}
