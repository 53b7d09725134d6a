/*
 * Empty EventRegistry subclass whose only addition is the PatchProxy redirect field.
 */
package app.imei.patch;

import com.meituan.robust.ChangeQuickRedirect;

import app.event.EventRegistry;

public class ImeiPatchBase extends EventRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
}
