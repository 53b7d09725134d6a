/*
 * RxJava Action1 that takes the loaded item list and shows it in the fragment: it replaces the
 * contents of abTestItems, refreshes the adapter, and sets the checkbox and state text from
 * mockEnabled. Because it touches views it belongs on the main thread, after MockItemListLoader
 * has set mockEnabled.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.abtest.ABTestDebugFragment;

import java.util.List;

public class ItemListUpdater implements rx.functions.Action1 {
    /**
     * 快速跳转的patch对象
     */
    public static ChangeQuickRedirect changeQuickRedirect;   public final ABTestDebugFragment
            fragment;   public ItemListUpdater(ABTestDebugFragment
                                                fragment) {
        // Clear then addAll keeps the same abTestItems list object and only swaps its contents.
        this.fragment = fragment;
    }   @Override public void call(Object value) {   if(PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 36, new Class[]{Object.class}, Void.TYPE).isSupported) return; List items = (List) value; if(!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 35, new Class[]{List.class}, Void.TYPE).isSupported) { fragment.abTestItems.clear(); fragment.abTestItems.addAll(items); fragment.adapter.notifyDataSetChanged(); fragment.enableCheckBox.setChecked(fragment.mockEnabled); fragment.stateTipView.setText(fragment.mockEnabled ? "\u5df2\u5f00\u542fABTest\u6a21\u62df" : "\u672a\u5f00\u542fABTest\u6a21\u62df"); } }
}
