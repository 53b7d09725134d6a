/*
 * Empty EventRegistry subclass that adds nothing to its parent type.
 */
package f.k.f.t.a.model;

import app.event.EventRegistry;

public class CheckReportVo extends EventRegistry {
}
