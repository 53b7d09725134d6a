/*
 * Renders report items as cells sized so that all items share the screen width. setItems swaps the
 * list and redraws it. onBindViewHolder sets each cell's name, picks a status icon and attaches an
 * AggregationItemClickListener that holds this adapter and the item. It then sizes the cell from
 * the screen width and the current item count. The list is read through ServiceLocator.listUtil
 * rather than directly.
 */
package com.ralsavex.huntersopentandard.business.check.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

import app.check.clicklistener.AggregationItemClickListener;
import app.info.locator.ScreenInfo;
import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AggregationAdapter extends RecyclerView.Adapter {

    /**
     * While null, PatchProxy checks report the call as unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setItems replaces this list as a whole and keeps the caller's reference, so later edits to
     * that list show only after a notify call.
     */
    public List<IosReportItem> items = new ArrayList<>();

    public OnItemSelectListener listener;

    public void setItems(List<IosReportItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 2576, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // Every row is redrawn, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2580, new Class[0], Integer.TYPE);
        // This count also sets the width split in onBindViewHolder.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ServiceLocator.listUtil.size(this.items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2581, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder myHolder = (ViewHolder) holder;
        // A second check with the inner ViewHolder type lets a patch take over binding after the
        // cast.
        if (PatchProxy.proxy(new Object[]{myHolder, new Integer(position)}, this, changeQuickRedirect, false, 2579, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IosReportItem item = ServiceLocator.listUtil.get(this.items, position);
        myHolder.nameView.setText(item.name);

        final String status = item.status;
        // "normal", "common" and "judge" share one icon. Any other status sets no image, so the
        // view keeps the icon it already had, which for a recycled holder is the previous item's.
        if ("normal".equals(status) || "common".equals(status) || "judge".equals(status)) {
            myHolder.statusIcon.setImageResource(R.drawable.normal);
        } else if ("warning".equals(status)) {
            myHolder.statusIcon.setImageResource(R.drawable.warning);
        } else if ("exception".equals(status)) {
            myHolder.statusIcon.setImageResource(R.drawable.exception);
        }

        // A new listener is built on each bind, so it always refers to the item now at this
        // position.
        myHolder.itemView.setOnClickListener(new AggregationItemClickListener(this, item));

        // 动态调整每个item的宽度，使它们能够填充屏幕
        int screenWidth = ((ScreenInfo) ServiceLocator.screenInfo).getScreenWidth();
        int itemCount = getItemCount();

        // 计算每个item的宽度
        int itemWidth = screenWidth / itemCount;
        int marginDp = ServiceLocator.dpConverter.dp2px(8.0F); // 每个item左右间隔

        // 设置item宽度，减去间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                itemWidth - marginDp, ViewGroup.LayoutParams.MATCH_PARENT);

        // 添加左侧间隔
        layoutParams.leftMargin = ServiceLocator.dpConverter.dp2px(6.0F);
        // The layout params are rebuilt on each bind because the item count, and so the width, can
        // change between binds.
        myHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2582, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.isSupported) {
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2578, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        // As in binding, a second check with the narrower ViewHolder type gives a patch another
        // chance before the layout is inflated unattached.
        return proxy.isSupported ? (ViewHolder) proxy.result : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iphone_report_aggretaion_item_adapter, parent, false));
    }

    /**
     * The class is non-static, so each holder keeps a reference to its adapter; it only caches the
     * name and status views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public ImageView statusIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_key);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_state);
        }
    }

    //选项选择监听器接口
    public interface OnItemSelectListener {
        /**
         * 选中项
         */
        void onItemSelected(String key);
    }
}
