/*
 * Group kit whose KitInfo names the plain KitGroup class as its own group.
 */
package f.k.debugkit.base;

import com.meituan.robust.ChangeQuickRedirect;

import f.k.debugkit.annotation.KitInfo;

@KitInfo(group = KitGroup.class)
public class DebugKitRoot extends KitGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
}
