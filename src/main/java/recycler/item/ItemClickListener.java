/*
 * Binds an adapter, a holder, a position and an item when the listener is created. On click it
 * records the event with AutoTrackClick, then passes those four values plus adapter.payload to
 * adapter.itemListener.onItemClick. The position is fixed at construction, so if items move before
 * the click, the position reported is the one from when the listener was built.
 */
package recycler.item;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.base.BaseRecyclerViewAdapter;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;

@NBSInstrumented
public class ItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final BaseRecyclerViewAdapter adapter;
    public final BaseRecyclerViewHolder holder;
    public final int position;
    public final Object item;

    public ItemClickListener(BaseRecyclerViewAdapter adapter, BaseRecyclerViewHolder holder, int position, Object item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // On the redirected path the exit call still runs before returning, which keeps the enter
        // and exit instrumentation calls paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 478, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // itemListener and payload are read at click time, not at construction, so they reflect
        // the adapter's current values. If itemListener is null here, the call throws a
        // NullPointerException.
        adapter.itemListener.onItemClick(holder, position, item, adapter.payload);
        NBSActionInstrumentation.onClickEventExit();
    }
}
