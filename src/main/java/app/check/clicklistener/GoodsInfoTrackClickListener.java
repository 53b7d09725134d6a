/*
 * Stateless handler that does nothing but report the tap to the auto-track SDK, unless a Robust
 * patch on the goods-info adapter's redirect takes over. Each exit closes the NBS click event.
 */
package app.check.clicklistener;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.adapter.GoodsInfoAdapter;

public final class GoodsInfoTrackClickListener implements View.OnClickListener {

    /**
     * One shared instance works for every view, since nothing per view is stored.
     */
    public static final GoodsInfoTrackClickListener INSTANCE = new GoodsInfoTrackClickListener();

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, null, GoodsInfoAdapter.changeQuickRedirect, true, 2650, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
