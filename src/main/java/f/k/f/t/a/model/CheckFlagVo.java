/*
 * EventRegistry subclass carrying one boolean enabled field, which is false by default.
 */
package f.k.f.t.a.model;

import app.event.EventRegistry;

public class CheckFlagVo extends EventRegistry {
    public boolean enabled;
}
