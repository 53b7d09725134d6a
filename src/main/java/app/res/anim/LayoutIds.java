package app.res.anim;

import com.ralsavex.huntersopentandard.R;

/**
 * Layout ids of the loading dialogs, taken from R.
 */
public final class LayoutIds {
    public static final int certiface_dialog_layout_content = R.layout.certiface_dialog_layout_content;
    public static final int webview_loading_dialog = R.layout.webview_loading_dialog;

    private LayoutIds() {
    }
}
