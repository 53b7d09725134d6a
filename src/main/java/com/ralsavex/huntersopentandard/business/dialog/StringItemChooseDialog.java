/*
 * Dialog that lists strings in a vertical RecyclerView and hands back the one chosen. initView
 * binds the list, buttons and adapter; initData then reads params.data and, when it is a
 * StringItemWarrperVo, updateAdapterData takes its items, preselects the first value and refreshes
 * the rows. Each row gets a StringItemClickListener holding the adapter, its position and its
 * value, and the row at selectedIndex is drawn highlighted. Back closes the dialog and reports
 * code 1000; OK closes it and reports 1002 carrying selectedValue.
 */
package com.ralsavex.huntersopentandard.business.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.StringItemWarrperVo;

import app.check.dialog.StringItemClickListener;
import app.info.locator.ServiceLocator;
import app.dialog.res.entity.DialogCallbackEntity;
import app.core.ui.dialog.base.BaseDialog2;
import core.kit.ui.dialog.base.BaseDialog;
import app.base.prefs.ServiceRegistry;

import java.util.ArrayList;

/**
 * 字符串item选择弹窗
 */
@NBSInstrumented
public class StringItemChooseDialog extends BaseDialog<Object> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so getItemCount is 0 before data arrives; updateAdapterData replaces it with
     * the list from the wrapper.
     */
    public ArrayList<String> items = new ArrayList<>();
    public String selectedValue;
    /**
     * Rows are highlighted by selectedIndex while OK returns selectedValue, so the two must change
     * together; the default 0 matches the first value picked in updateAdapterData.
     */
    public int selectedIndex;
    public TextView okButton;
    public TextView backButton;
    public RecyclerView recyclerView;
    public StringItemAdapter adapter = new StringItemAdapter();

    @Override
    public void initView(BaseDialog2<Object> dialog, @NonNull View boundView) {
        // Each method here first asks PatchProxy with its own id; when a patch reports
        // isSupported, the method returns and its body is skipped.
        if (PatchProxy.proxy(new Object[]{dialog, boundView}, this, changeQuickRedirect, false, 3872, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        recyclerView = boundView.findViewById(R.id.rv);
        backButton = boundView.findViewById(R.id.btn_back);
        okButton = boundView.findViewById(R.id.btn_ok);
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ServiceRegistry.getActivityResources().getContext());
        // Vertical list with one string per row.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public class StringItemAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /** The dialog this adapter draws; row click listeners write the selection into it. */
        public final StringItemChooseDialog dialog = StringItemChooseDialog.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3880, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // A second patch check, id 3876, may also supply the holder before the default one is
            // made.
            PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3876, new Class[]{ViewGroup.class, Integer.TYPE}, StringItemHolder.class);
            if (holderResult.isSupported) {
                return (StringItemHolder) holderResult.result;
            }
            // attachToRoot is false because the RecyclerView attaches each row itself.
            return new StringItemHolder(LayoutInflater.from(ServiceLocator.context.getContext()).inflate(R.layout.string_data_choose_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3879, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The cast relies on onCreateViewHolder returning StringItemHolder instances.
            StringItemHolder holder1 = (StringItemHolder) holder;

            if (PatchProxy.proxy(new Object[]{holder1, new Integer(position)}, this, changeQuickRedirect, false, 3877, new Class[]{StringItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String value = ServiceRegistry.getCollectionUtils().getItem(items, position);
            // When the value is null, the row is left as it was, keeping any text and listener
            // from an earlier bind.
            if (value != null) {
                holder1.itemText.setText(value);
                // A new listener on each bind keeps the position it reports equal to the row's
                // position at that bind.
                holder1.itemText.setOnClickListener(new StringItemClickListener(this, position, value));
                // The row at selectedIndex gets the fill_ff5100 background and matching text
                // color; every other row gets the fill_f7f7f9 background with #464653 text. With
                // selectedIndex 0, only the first row is highlighted.
                if (position == selectedIndex) {
                    holder1.itemText.setBackgroundResource(R.drawable.fill_ff5100_round2);
                    holder1.itemText.setTextColor(Color.parseColor("#FF5100"));
                } else {
                    holder1.itemText.setBackgroundResource(R.drawable.fill_f7f7f9_round2);
                    holder1.itemText.setTextColor(Color.parseColor("#464653"));
                }


            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3878, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Follows items, so the list shows nothing until updateAdapterData assigns a non-empty
            // list.
            return ServiceRegistry.getCollectionUtils().size(items);
        }
    }

    public static class StringItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView itemText;

        public StringItemHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_item);
        }

    }

    @Override
    public void onClick(View v) {
        // Enter and exit must pair, so the early-return path calls onClickEventExit as well.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3875, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.btn_back) {
            // The dialog closes before the callback runs; with no callback set, it simply closes.
            closeDialog();
            if (callback != null) {
                callback.onCallback(new DialogCallbackEntity(1000));
            }
        } else if (v.getId() == R.id.btn_ok) {
            closeDialog();
            if (callback != null) {
                // selectedValue is null here if no data was set, for example when params.data was
                // not a StringItemWarrperVo.
                DialogCallbackEntity dialogCallbackEntity = new DialogCallbackEntity(1002);
                dialogCallbackEntity.data = selectedValue;
                callback.onCallback(dialogCallbackEntity);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3874, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Null params or data of another type leave the list empty and nothing selected.
        if (params != null) {
            Object tempData = params.data;
            if (tempData instanceof StringItemWarrperVo) {
                StringItemWarrperVo warrperVo = (StringItemWarrperVo) tempData;
                updateAdapterData(warrperVo);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.string_item_choose_dialog_layout;
    }


    private void updateAdapterData(StringItemWarrperVo warpperData) {
        if (PatchProxy.proxy(new Object[]{warpperData}, this, changeQuickRedirect, false, 3873, new Class[]{StringItemWarrperVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (warpperData == null) {
            return;
        }
        this.items = warpperData.getItems();
        // With an empty list, items is still replaced, but selectedValue keeps its old value and
        // notifyDataSetChanged is not called.
        if (ServiceRegistry.getCollectionUtils().size(items) > 0) {
            selectedValue = ServiceRegistry.getCollectionUtils().getItem(items, 0);
            // Rebinds every row so the texts and the highlight reflect the new list.
            adapter.notifyDataSetChanged();
        }
    }
}
