package app.dialog.util;

import com.meituan.robust.ChangeQuickRedirect;

import app.info.locator.ServiceLocator;

/**
 * Window size helpers of the dialog host; DialogFragmentV2 names its patch redirect.
 */
public final class DimensionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DimensionUtils() {
    }

    /**
     * Top margin that keeps a view of a full-screen dialog below the status bar.
     */
    public static int getTopMargin() {
        return ServiceLocator.componentRegistry.getStatusBarHeight();
    }
}
