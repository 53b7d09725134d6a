/*
 * Empty holder marked for the network-monitoring agent's instrumentation; it carries only a Robust
 * redirect slot.
 */
package app.launch.instrument;

import com.meituan.robust.ChangeQuickRedirect;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InstrumentedHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
