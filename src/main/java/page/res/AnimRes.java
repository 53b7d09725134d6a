package page.res;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds only the patch redirect field and declares no resources.
 */
public abstract class AnimRes {

    public static ChangeQuickRedirect changeQuickRedirect;
}
