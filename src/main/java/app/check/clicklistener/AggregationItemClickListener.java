/*
 * Sends a tap on one aggregation row to the adapter's item-select listener with that row's key,
 * after reporting the click to the auto-track SDK. It keeps the adapter and item it was built
 * with. Every return path closes the NBS click event opened at entry, so enter and exit stay
 * paired.
 */
package app.check.clicklistener;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.adapter.AggregationAdapter;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

public final class AggregationItemClickListener implements View.OnClickListener {

    public final AggregationAdapter adapter;

    public final IosReportItem item;

    public AggregationItemClickListener(AggregationAdapter adapter, IosReportItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AggregationAdapter adapter = this.adapter;
        IosReportItem item = this.item;
        NBSActionInstrumentation.onClickEventEnter(view);
        // A Robust patch registered on the adapter's redirect can take over this handler. When it
        // does, isSupported is true and only the exit call runs.
        if (PatchProxy.proxy(new Object[]{item, view}, adapter, AggregationAdapter.changeQuickRedirect, false, 2583, new Class[]{IosReportItem.class, View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The listener is read at click time, so one set after the row was bound still receives
        // the key. With a null listener the click is only tracked.
        AggregationAdapter.OnItemSelectListener onItemSelectListener = adapter.listener;
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelected(item.key);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
