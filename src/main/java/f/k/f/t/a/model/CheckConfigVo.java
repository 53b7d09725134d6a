/*
 * EventRegistry subclass whose only member is the static patch redirect field.
 */
package f.k.f.t.a.model;

import app.event.EventRegistry;
import com.meituan.robust.ChangeQuickRedirect;

public class CheckConfigVo extends EventRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
}
