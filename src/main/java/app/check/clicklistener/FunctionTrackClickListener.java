/*
 * Stateless handler that only passes the tap to the auto-track SDK, unless a Robust patch on the
 * function adapter's redirect handles it. Both exit paths end the NBS click event.
 */
package app.check.clicklistener;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.adapter.FunctionAdapter;

public final class FunctionTrackClickListener implements View.OnClickListener {

    /**
     * A single shared instance serves all views, because the handler holds no state.
     */
    public static final FunctionTrackClickListener INSTANCE = new FunctionTrackClickListener();

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, null, FunctionAdapter.changeQuickRedirect, true, 2639, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
