/*
 * Holds one static Robust patch redirect field and no other members.
 */
package app.base.prefs;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
