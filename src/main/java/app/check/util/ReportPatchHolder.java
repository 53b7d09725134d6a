/*
 * Declares only a static ChangeQuickRedirect hook field and no methods.
 */
package app.check.util;

import com.meituan.robust.ChangeQuickRedirect;

public class ReportPatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
