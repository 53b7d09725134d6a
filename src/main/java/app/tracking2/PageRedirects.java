/*
 * Holds only the static hot-patch redirect hook and nothing else.
 */
package app.tracking2;

import com.meituan.robust.ChangeQuickRedirect;

public final class PageRedirects{
    public static ChangeQuickRedirect changeQuickRedirect;
}
