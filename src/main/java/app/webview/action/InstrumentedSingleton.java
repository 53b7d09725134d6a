/*
 * Stateless singleton annotated with @NBSInstrumented. It exposes only its shared INSTANCE and a
 * static patch redirect field.
 */
package app.webview.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class InstrumentedSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstrumentedSingleton INSTANCE = new InstrumentedSingleton();
}
