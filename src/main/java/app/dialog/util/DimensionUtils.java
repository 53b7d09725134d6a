package app.dialog.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Window size helpers of the dialog host; DialogFragmentV2 names its patch redirect.
 */
public final class DimensionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DimensionUtils() {
    }
}
