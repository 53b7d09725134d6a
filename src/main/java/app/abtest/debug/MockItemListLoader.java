/*
 * RxJava Func1 step that loads the stored mock with ABTestDebugFragment.loadMockFromStorage,
 * records in fragment.mockEnabled whether simulation is on, and returns the mock's item list. The
 * input value only reaches the patch checks. A missing mock or item list yields an empty
 * ArrayList, so the sorter and updater downstream get a list rather than null.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.abtest.ABTestDebugFragment;
import com.ralsavex.base.abtest.ABTestItem;
import com.ralsavex.base.abtest.ABTestMockVo;

import java.util.ArrayList;
import java.util.List;

public class MockItemListLoader implements rx.functions.Func1 {
    /**
     * 快速跳转的patch对象
     */
    public static ChangeQuickRedirect changeQuickRedirect;   public final ABTestDebugFragment
            fragment;   public MockItemListLoader(ABTestDebugFragment
                                                   fragment) {
        // The fragment's mockEnabled is written from call as a side effect; with no stored mock it
        // becomes false.
        this.fragment = fragment;
    }   @Override public Object call(Object value) {   PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 42, new Class[]{Object.class}, Object.class); if(result.isSupported) return result.result;   PatchProxyResult listResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 41, new Class[]{Boolean.class}, List.class); if(listResult.isSupported) return listResult.result; ABTestMockVo mock = ABTestDebugFragment.loadMockFromStorage(); List<ABTestItem> items = mock == null ? null : mock.getItemList(); fragment.mockEnabled = mock != null && mock.isEnabled(); return
            items == null ? new ArrayList<ABTestItem>() : items;
    }
}
