/*
 * Long-click version of the item listener. It captures the adapter, holder, position and item at
 * construction and forwards them, with adapter.payload, to adapter.itemListener.onItemLongClick.
 * Unlike the click listener, it makes no AutoTrackClick call. It returns true, so the press counts
 * as consumed and Android does not follow it with a click.
 */
package recycler.item;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.base.BaseRecyclerViewAdapter;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;

@NBSInstrumented
public class ItemLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final BaseRecyclerViewAdapter adapter;
    public final BaseRecyclerViewHolder holder;
    public final int position;
    public final Object item;

    public ItemLongClickListener(BaseRecyclerViewAdapter adapter, BaseRecyclerViewHolder holder, int position, Object item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 479, new Class[]{View.class}, Boolean.TYPE);
        // When the redirect handles the call, its boolean is returned as the handled flag, after
        // the instrumentation exit.
        if (result.isSupported) {
            boolean handled = (Boolean) result.result;
            NBSActionInstrumentation.onLongClickEventExit();
            return handled;
        }
        adapter.itemListener.onItemLongClick(holder, position, item, adapter.payload);
        NBSActionInstrumentation.onLongClickEventExit();
        // Always returns true once the callback has run, whatever onItemLongClick did.
        return true;
    }
}
