package app.dialog.res.report;

import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

/**
 * Helper of a dialog shown in the middle container without enter animations.
 */
public class MiddleReport extends DialogHelper {

    public final ViewGroup mContainer;

    public MiddleReport(ViewGroup container, View parent, DialogFragmentV2 fragment, boolean fullScreen) {
        super(container, parent, fragment);
        this.mContainer = container;
        this.mIsFullScreen = fullScreen;
        this.mIsPopupAnim = false;
    }
}
