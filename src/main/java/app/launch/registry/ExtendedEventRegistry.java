/*
 * Another EventRegistry subtype with no members; it adds only its own Robust redirect slot.
 */
package app.launch.registry;

import com.meituan.robust.ChangeQuickRedirect;

import app.event.EventRegistry;

public class ExtendedEventRegistry extends EventRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
}
