package page.res;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds only the patch redirect field and declares no resources.
 */
public abstract class StringRes2 {

    public static ChangeQuickRedirect changeQuickRedirect;
}
