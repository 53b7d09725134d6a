/*
 * EventRegistry subclass whose only constructor sets its single text field and stores null
 * unchanged.
 */
package f.k.f.t.a.model;

import app.event.EventRegistry;
import com.meituan.robust.ChangeQuickRedirect;

public class CheckTextVo extends EventRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String text;

    public CheckTextVo(String text) {
        this.text = text;
    }
}
