/*
 * Holds only the static hot-patch redirect hook, with no other members.
 */
package app.tracking.exposure;

import com.meituan.robust.ChangeQuickRedirect;

public final class PageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
}
