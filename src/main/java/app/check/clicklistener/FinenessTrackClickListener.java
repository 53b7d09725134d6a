/*
 * Stateless handler whose only work is reporting the tap to the auto-track SDK, unless a Robust
 * patch on the fineness adapter's redirect handles it. Each exit closes the NBS click event.
 */
package app.check.clicklistener;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.adapter.FinenessAdapter;

public final class FinenessTrackClickListener implements View.OnClickListener {

    /**
     * One shared instance is enough for every view, because no per-view data is kept.
     */
    public static final FinenessTrackClickListener INSTANCE = new FinenessTrackClickListener();

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, null, FinenessAdapter.changeQuickRedirect, true, 2628, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
