/*
 * RxJava Func1 step that sorts the incoming List of ABTestItem by key with ItemKeyComparator and
 * passes the same list on; the fragment given to the constructor is not kept.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.abtest.ABTestDebugFragment;

import java.util.Collections;
import java.util.List;

public class ItemListSorter implements rx.functions.Func1 {
    /**
     * 快速跳转的patch对象
     */
    public static ChangeQuickRedirect changeQuickRedirect;   public ItemListSorter(ABTestDebugFragment
    fragment) {   } @Override public Object call(Object value) {
        // The list is sorted in place, so the caller's list object is changed and returned; a
        // supported patch may return a different list instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 38, new Class[]{Object.class}, Object.class); if(result.isSupported) return result.result;   List items = (List) value; PatchProxyResult listResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 37, new Class[]{List.class}, List.class); if(listResult.isSupported) items = (List) listResult.result; else Collections.sort(items, new ItemKeyComparator(this)); return items;
    }
}
