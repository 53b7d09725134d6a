/*
 * EventRegistry subclass with one public text field, which is null until assigned.
 */
package f.k.f.t.a.model;

import app.event.EventRegistry;

public class CheckRemarkVo extends EventRegistry {
    public String text;
}
