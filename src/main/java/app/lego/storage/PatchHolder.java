/*
 * Holds only a static patch redirect field and no other members.
 */
package app.lego.storage;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
