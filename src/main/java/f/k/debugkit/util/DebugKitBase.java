/*
 * Abstract class that holds only the static hot-patch redirect hook.
 */
package f.k.debugkit.util;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class DebugKitBase {
    public static ChangeQuickRedirect changeQuickRedirect;
}
