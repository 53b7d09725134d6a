/*
 * Applies the result of ABTestMockDialog to one ABTestItem: it writes the chosen mock value and
 * candidates into the item, refreshes the fragment's adapter, then saves a new ABTestMockVo
 * holding the fragment's enabled flag and its whole item list through
 * ABTestDebugFragment.applyMock.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.abtest.ABTestDebugFragment;
import com.ralsavex.base.abtest.ABTestItem;
import com.ralsavex.base.abtest.ABTestMockDialog;
import com.ralsavex.base.abtest.ABTestMockVo;

import java.util.ArrayList;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class MockResultListener extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only positions 1 and 2 with MockResult data are handled; anything else, or a null entity,
     * changes nothing. Position 1 assigns the dialog's candidate list itself, while position 2
     * copies it and appends the value, so candidates [a, b] with value c give [a, b, c]; a value
     * already present is added again.
     */
    public final ABTestDebugFragment
            fragment; public final ABTestItem item; @Override public void onCallback(DialogCallbackEntity entity) { if(PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 28, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) return; if(entity == null) return; int type = entity.position; if(type != 1 && type != 2) return; Object value = entity.data; if(value instanceof ABTestMockDialog.MockResult) { ABTestMockDialog.MockResult dialogData = (ABTestMockDialog.MockResult) value; if(type == 1) { item.mockValue = dialogData.value; item.candidate = dialogData.candidates; } else if(type == 2) { this.item.mockValue = dialogData.value; ArrayList<String> candidate = new ArrayList<>(); candidate.addAll(dialogData.candidates); candidate.add(dialogData.value); this.item.candidate = candidate; } fragment.adapter.notifyDataSetChanged(); ABTestMockVo mock = new ABTestMockVo(); mock.setEnabled(fragment.mockEnabled); mock.setItemList(fragment.abTestItems); ABTestDebugFragment.applyMock(mock); } }   public MockResultListener(ABTestDebugFragment
            fragment, ABTestItem item) {
        this.fragment = fragment;
        this.item = item;
    }
}
