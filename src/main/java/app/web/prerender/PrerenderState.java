/*
 * Pairs a prerender on/off flag with a reason string, both set once by the constructor.
 */
package app.web.prerender;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 预渲染开关。
 */
public final class PrerenderState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean enabled;
    public final String reason;

    public PrerenderState(boolean enabled, String reason) {
        this.enabled = enabled;
        this.reason = reason;
    }
}
