/*
 * Handles a click on a debug control: the click is reported to the network-monitoring and
 * autotrack SDKs, and then an ArithmeticException is thrown by dividing by zero. One shared
 * instance serves as the listener. A Robust patch set on the debug page's redirect slot can claim
 * the click before the tracking and the crash happen.
 */
package app.debug;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.module.debug.DebugPageActivity;

public final class DebugClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance, so any number of views can use this same listener.
     */
    public static final DebugClickListener INSTANCE = new DebugClickListener();

    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = DebugPageActivity.changeQuickRedirect;
        // Paired with onClickEventExit so the monitoring agent sees the click close when a patch
        // takes it.
        NBSActionInstrumentation.onClickEventEnter(view);
        // The redirect slot is DebugPageActivity's and the method id is 4445, so a patch written
        // for that class can replace this whole click.
        if (PatchProxy.proxy(new Object[]{view}, null, DebugPageActivity.changeQuickRedirect, true, 4445, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Deliberate crash (division by zero) triggered from the debug page
        int i = 213 / 0;
        NBSActionInstrumentation.onClickEventExit();
    }
}
