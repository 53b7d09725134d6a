/*
 * Holds only the static hot-patch redirect hook, with no other members.
 */
package app.tracking.abtest;

import com.meituan.robust.ChangeQuickRedirect;

public final class ExtraRedirects {
    public static ChangeQuickRedirect changeQuickRedirect;
}
