/*
 * Shows a list of report items as RecyclerView rows, each with the item's name in a key view, its
 * value in a value view, a status color and an optional status icon and progress bar.
 * onCreateViewHolder inflates one layout for every row and ViewHolder sizes it to half the screen
 * width. onBindViewHolder then sets the icon, both click listeners and the progress bar from a
 * check on the item's message and value. Callers fill the public reportItems list and may switch
 * showProgress off before rows are bound.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

import app.check.clicklistener.FinenessRouteClickListener;
import app.check.clicklistener.FinenessTrackClickListener;
import app.check.clicklistener.FinenessUrlClickListener;
import app.check.util.ReportColors;
import app.check.util.StatusIconProvider;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ComponentRegistry;
import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FinenessAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty, so no rows appear until a caller fills or replaces it; the RecyclerView only
     * sees such changes after the usual notify calls.
     */
    public List<IosReportItem> reportItems = new ArrayList<>();
    /**
     * When false, every later bind hides the progress bar whatever the item's value is.
     */
    public boolean showProgress = true;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself; viewType is ignored,
        // so all rows share one layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.iphone_report_baseinfo_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final IosReportItem reportItem = ServiceLocator.listHelper.get(reportItems, position);

        viewHolder.valueView.setText(reportItem.value);
        viewHolder.keyView.setText(reportItem.name);
        // The message is the target handed to both the route listener on the key and the URL
        // listener on the value.
        String url = reportItem.message;
        CaptchaUrlChecker captchaUrlChecker = (CaptchaUrlChecker) ServiceLocator.captchaUrlChecker;
        // When the check on the message fails, the key shows the item's status icon on its right,
        // 4 px from the text, and clicks go to a route listener built from the message.
        if (!captchaUrlChecker.check(url, true)) {
            Drawable statusDrawable = StatusIconProvider.statusIcon(reportItem);
            viewHolder.keyView.setCompoundDrawablesWithIntrinsicBounds(null, null, statusDrawable, null);
            viewHolder.keyView.setCompoundDrawablePadding(4);
            viewHolder.keyView.setOnClickListener(new FinenessRouteClickListener(url));
        } else {
            // Holders are recycled, so clearing both icon and listener stops a row from keeping
            // the icon or click target of an earlier item.
            viewHolder.keyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            viewHolder.keyView.setOnClickListener(null);
        }

        // the battery rate item gets the shared listener even when it has a message
        if (captchaUrlChecker.check(url, true) || "BATTERYRATE".equals(reportItem.key)) {
            // One shared instance, so nothing is allocated here; the other branch builds a new
            // listener per bind because each one carries its own message.
            viewHolder.valueView.setOnClickListener(FinenessTrackClickListener.INSTANCE);
        } else {
            viewHolder.valueView.setOnClickListener(new FinenessUrlClickListener(url));
        }

        // Applied on every bind so a recycled view never keeps the color of its previous item.
        int color = ReportColors.statusColor(reportItem);
        viewHolder.valueView.setTextColor(color);

        // Shown only when the check on the value passes and showProgress is true; for example,
        // with showProgress false the bar stays hidden even for a passing value, and GONE resets
        // recycled rows.
        if (captchaUrlChecker.check(reportItem.value, true) && showProgress) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts through the shared list helper rather than calling size on reportItems directly.
        return ServiceLocator.listHelper.size(reportItems);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView keyView;
        public TextView valueView;
        public ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_value);
            progressBar = itemView.findViewById(R.id.progress);

            // Integer division gives half the registry's screen width, e.g. 1080 gives 540 and
            // 1081 also gives 540; these params replace the ones set by inflation and keep the
            // height at WRAP_CONTENT.
            int width = ((ComponentRegistry) ServiceLocator.componentRegistry).screenWidth() / 2;
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
