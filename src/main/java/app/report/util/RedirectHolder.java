/*
 * Holds only a static Robust redirect slot.
 */
package app.report.util;

import com.meituan.robust.ChangeQuickRedirect;

public class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

}
