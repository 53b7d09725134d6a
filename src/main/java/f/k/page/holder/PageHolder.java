/*
 * Eagerly created singleton with no members besides its instance and the static hot-patch redirect
 * hook.
 */
package f.k.page.holder;

import com.meituan.robust.ChangeQuickRedirect;

public final class PageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PageHolder instance;

    static {
        PageHolder pageHolder;
        pageHolder = new PageHolder();
        instance = pageHolder;
    }
}
