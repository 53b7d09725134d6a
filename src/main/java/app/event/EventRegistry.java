/*
 * Base event type with no fields of its own; its subclasses are posted on the event bus.
 */
package app.event;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class EventRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EventRegistry() {
        new ArrayList<>();
    }
}
