/*
 * Binds report items as key/value cells, each half the screen wide. For each row the value text
 * may be masked. The key gets a status icon and a URL click handler when the item carries a
 * message. The value is coloured through ReportColors and gets either a route or a track click
 * handler. A progress bar stands in for the value while it is blank or "--". setShowAs and
 * setItems change state that every bind reads, so both redraw the whole list.
 */
package com.ralsavex.huntersopentandard.business.check.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

import app.check.clicklistener.BaseInfoRouteClickListener;
import app.check.clicklistener.BaseInfoTrackClickListener;
import app.check.clicklistener.BaseInfoUrlClickListener;
import app.check.util.ReportColors;
import app.check.util.StatusIconProvider;
import app.check.util.StringMasker;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ScreenInfo;
import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BaseInfoAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The shared string checker compares this with each item's key; only rows whose key matches
     * can be masked.
     */
    public String category;
    public List<IosReportItem> items = new ArrayList<>();
    /**
     * When false, values are always shown as given.
     */
    public boolean maskEnabled = false;
    /**
     * Starts true and no method here changes it, so in practice only the value decides whether the
     * progress bar shows.
     */
    public boolean valueVisible = true;

    /**
     * Sets the category the mask checker looks at and whether its sensitive values are masked.
     */
    public void setShowAs(String category, boolean masked) {
        // Both fields are set before the redraw, so every visible row is rebound under the new
        // category and mask setting.
        this.category = category;
        this.maskEnabled = masked;
        notifyDataSetChanged();
    }

    public void setItems(List<IosReportItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 2602, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2606, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ServiceLocator.listUtil.size(this.items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2607, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 2605, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IosReportItem item = ServiceLocator.listUtil.get(this.items, position);
        // A value is masked only when masking is on, the row's key matches the category, neither
        // category nor key is reported empty, and the value is longer than 3 characters; a
        // 3-character value on a matching row is shown as is.
        if (this.maskEnabled) {
            CaptchaUrlChecker maskChecker = (CaptchaUrlChecker) ServiceLocator.stringChecker;
            if (maskChecker.isEqual(this.category, item.key)) {
                // 值长度足够时隐藏中间部分
                if (!maskChecker.isEmpty(this.category) && !maskChecker.isEmpty(item.key, true) && item.value.length() > 3) {
                    viewHolder.valueView.setText(StringMasker.maskMiddle(item.value, 2, 2));
                } else {
                    viewHolder.valueView.setText(item.value);
                }
            } else {
                viewHolder.valueView.setText(item.value);
            }
        } else {
            viewHolder.valueView.setText(item.value);
        }
        viewHolder.keyView.setText(item.name);
        String shareUrl = item.message;
        CaptchaUrlChecker checker = (CaptchaUrlChecker) ServiceLocator.stringChecker;
        // Both branches set the icon and the listener, so a recycled holder never keeps the
        // previous row's icon or click handler.
        if (!checker.isBlank(shareUrl, true)) {
            Drawable statusIcon = StatusIconProvider.statusIcon(item);
            viewHolder.keyView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, statusIcon, (Drawable) null);
            viewHolder.keyView.setCompoundDrawablePadding(4);
            viewHolder.keyView.setOnClickListener(new BaseInfoUrlClickListener(shareUrl));
        } else {
            viewHolder.keyView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            viewHolder.keyView.setOnClickListener(null);
            // setOnClickListener makes a view clickable even when it is given null, so
            // clickability is cleared after it.
            viewHolder.keyView.setClickable(false);
        }
        // Battery-rate rows get the track listener even when they carry a message; their key view
        // still opens the message through BaseInfoUrlClickListener.
        if (!checker.isBlank(shareUrl, true) && !"BATTERYRATE".equals(item.key)) {
            viewHolder.valueView.setOnClickListener(new BaseInfoRouteClickListener(shareUrl));
        } else {
            // Every row without a route shares this one INSTANCE.
            viewHolder.valueView.setOnClickListener(BaseInfoTrackClickListener.INSTANCE);
        }
        int statusColor = ReportColors.statusColor(item);
        viewHolder.valueView.setTextColor(statusColor);
        // 值为空或为"--"时显示加载进度
        if (!checker.isBlank(item.value, true) && !item.value.equals("--") || !this.valueVisible) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.valueView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.valueView.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2608, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.isSupported) {
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2604, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        // The layout is inflated without attaching it to the parent; the holder's constructor then
        // replaces its layout params.
        return proxy.isSupported ? (ViewHolder) proxy.result : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iphone_report_baseinfo_adapter, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView keyView;
        public ProgressBar progressBar;
        public TextView valueView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            keyView = (TextView) itemView.findViewById(R.id.tv_key);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            // The half-screen width is fixed once, when the holder is created, so existing holders
            // keep it even if the screen width later changes.
            int screenWidth = ((ScreenInfo) ServiceLocator.screenInfo).getScreenWidth();
            itemView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
