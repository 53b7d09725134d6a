/*
 * Binds report items as table rows of name, original value, read value and result, with
 * alternating row shading and special drawables for the first and last rows. Title rows are bold,
 * share one dark colour and show a fixed result heading. Other rows get their result colour and
 * label from item.status. setShowAs picks a category whose rows can have both values masked, and
 * setItems replaces the rows; both redraw everything. Colours and dimensions come from the context
 * given to the constructor, while status icons are loaded through ServiceLocator.appContext.
 */
package com.ralsavex.huntersopentandard.business.check.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.vo.IosReportItem;

import app.check.util.ReportColors;
import app.check.util.StringMasker;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class CheckResultAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the colours and the display density, and is held for as long as the adapter lives.
     */
    public Context context;
    public List<IosReportItem> items = new ArrayList<>();
    /**
     * Compared with item.key; masking applies only to rows with this key.
     */
    public String category;
    /**
     * 是否对敏感值打码
     */
    public boolean showValueDetail = false;

    public CheckResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unlike the other methods, this has no PatchProxy check; it keeps the caller's list rather
     * than a copy.
     */
    public void setItems(List<IosReportItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Sets the category of the sensitive rows and whether their values are masked.
     */
    public void setShowAs(String category, boolean masked) {
        this.category = category;
        this.showValueDetail = masked;
        notifyDataSetChanged();
    }

    public int dpToPx(float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 2617, new Class[]{Float.TYPE}, Integer.TYPE);
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 5 dp at density 1.5 gives
        // 7.5 + 0.5 = 8 px, and 12 dp at density 2.75 gives 33.5, truncated to 33.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) ((this.context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2616, new Class[0], Integer.TYPE);
        // A null list counts as zero rows.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2618, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MyHolder myHolder = (MyHolder) holder;
        if (PatchProxy.proxy(new Object[]{myHolder, new Integer(position)}, this, changeQuickRedirect, false, 2615, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IosReportItem item = this.items.get(position);

        // Even rows are tinted and odd rows are white; the resource calls below replace this
        // colour with a drawable on the first and last rows.
        if (position % 2 == 0) {
            myHolder.itemView.setBackgroundColor(context.getColor(R.color.RGB_EFF3FF));

        } else {
            myHolder.itemView.setBackgroundColor(context.getColor(R.color.white));
        }

        // The last-row test comes first, so a single-row list gets the grey bottom drawable
        // (position 0 is even), not the top one. With 5 rows, row 4 is even and gets grey; with 4
        // rows, row 3 is odd and gets white.
        if (position == this.items.size() - 1) {
            if (position % 2 == 0) {
                myHolder.itemView.setBackgroundResource(R.drawable.bg_report_detail_check_bottom_grey);

            } else {
                myHolder.itemView.setBackgroundResource(R.drawable.bg_report_detail_check_bottom_wihte);
            }

        } else if (position == 0) {
            myHolder.itemView.setBackgroundResource(R.drawable.bg_report_detail_check_top);
        }

        // A title row shows a fixed heading in the result column instead of a status label.
        if (item.isTitle) {
            //粗体
            myHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myHolder.originView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myHolder.readView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myHolder.resultView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myHolder.nameView.setTextColor(context.getColor(R.color.RGB_212F4F));
            myHolder.originView.setTextColor(context.getColor(R.color.RGB_212F4F));
            myHolder.readView.setTextColor(context.getColor(R.color.RGB_212F4F));
            myHolder.resultView.setTextColor(context.getColor(R.color.RGB_212F4F));
            myHolder.resultView.setText("检测结果");
        } else {
            myHolder.nameView.setTextColor(context.getColor(R.color.RGB_7F212F4F));
            myHolder.originView.setTextColor(context.getColor(R.color.RGB_212F4F));
            myHolder.readView.setTextColor(context.getColor(R.color.RGB_212F4F));
            myHolder.resultView.setTextColor(ReportColors.textColor(item.status));


            // For warning, exception and judge, itemValueTypeName is shown unless the checker
            // reports it empty, in which case a fixed label for that status is used; every other
            // status shows the normal label.
            switch (item.status) {
                case "warning":
                    myHolder.resultView.setText(((CaptchaUrlChecker) ServiceLocator.stringChecker).isEmpty(item.itemValueTypeName, true) ? "警告" : item.itemValueTypeName);
                    break;
                case "exception":
                    myHolder.resultView.setText(((CaptchaUrlChecker) ServiceLocator.stringChecker).isEmpty(item.itemValueTypeName, true) ? "异常" : item.itemValueTypeName);
                    break;
                case "judge":
                    myHolder.resultView.setText(((CaptchaUrlChecker) ServiceLocator.stringChecker).isEmpty(item.itemValueTypeName, true) ? "用户判断" : item.itemValueTypeName);
                    break;
                default:
                    myHolder.resultView.setText("正常");
                    break;
            }


        }


        if (!item.isTitle) {
            Drawable resultDrawable;
            // The icon is chosen by the same status cases as the label; a Drawable needs bounds
            // before it can be drawn, and here they give a 12 dp square through dpToPx.
            switch (item.status) {
                case "warning":
                    resultDrawable = ServiceLocator.appContext.getDrawable(R.drawable.ic_warning);
                    break;
                case "exception":
                    resultDrawable = ServiceLocator.appContext.getDrawable(R.drawable.ic_exception);
                    break;
                case "judge":
                    resultDrawable = ServiceLocator.appContext.getDrawable(R.drawable.ic_judge);
                    break;
                default:
                    resultDrawable = ServiceLocator.appContext.getDrawable(R.drawable.ic_nomore);
                    break;
            }
            resultDrawable.setBounds(0, 0, dpToPx(12.0F), dpToPx(12.0F));
        }
        // The name column shows item.value, not item.name.
        myHolder.nameView.setText(item.value);
        // 敏感值打码显示
        if (showValueDetail) {
            CaptchaUrlChecker checker = (CaptchaUrlChecker) ServiceLocator.stringChecker;
            if (checker.isEqual(this.category, item.key)) {
                // Both values must be longer than 3 characters; if either is shorter, neither is
                // masked. For example, factoryValue "A1B2C3" with loadValue "X1" shows both in
                // full.
                if (!checker.isEmpty(this.category) && !checker.isEmpty(item.key, true) && item.factoryValue.length() > 3 && item.loadValue.length() > 3) {
                    myHolder.originView.setText(StringMasker.maskMiddle(item.factoryValue, 2, 2));
                    myHolder.readView.setText(StringMasker.maskMiddle(item.loadValue, 2, 2));
                    return;
                }
                // When the factory value is empty, the original column falls back to the read
                // value, so both columns then show the same text.
                myHolder.originView.setText(checker.isEmpty(item.factoryValue, true) ? item.loadValue : item.factoryValue);
                myHolder.readView.setText(item.loadValue);
                return;
            }
        }
        // All other rows use the same fallback as the unmasked case of a matching row.
        myHolder.originView.setText(((CaptchaUrlChecker) ServiceLocator.stringChecker).isEmpty(item.factoryValue, true) ? item.loadValue : item.factoryValue);
        myHolder.readView.setText(item.loadValue);
    }

    /**
     * 创建子布局
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2619, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.isSupported) {
            return (RecyclerView.ViewHolder) patchResult.result;
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2614, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        // A second check with the MyHolder type gives a patch another chance before the layout is
        // inflated unattached.
        return proxy.isSupported ? (MyHolder) proxy.result : new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.check_reslut_adapter_item, parent, false));
    }

    /**
     * 自定义holder布局
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public TextView originView;
        public TextView readView;
        public TextView resultView;

        /**
         * The four column views are looked up once here, so binds reuse them instead of searching
         * the view tree again.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            originView = itemView.findViewById(R.id.orgin_value);
            readView = itemView.findViewById(R.id.read_value);
            resultView = itemView.findViewById(R.id.tv_result);
        }
    }
}
