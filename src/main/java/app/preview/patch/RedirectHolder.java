/*
 * Holds one shared static redirect field that the patch proxy can consult.
 */
package app.preview.patch;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
