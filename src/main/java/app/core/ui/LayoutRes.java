package app.core.ui;

import com.ralsavex.huntersopentandard.R;

/**
 * Layout ids of the guide dialogs.
 */
public final class LayoutRes {

    public static final int layout_new_feature_guide_dialog_v2 = R.layout.layout_new_feature_guide_dialog_v2;

    private LayoutRes() {
    }
}
