/*
 * Binds a layout with a RelativeLayout root. bind walks nine IDs in order inside a labeled block
 * and wraps two of the found views in their own sub-bindings as soon as each is located. It
 * reports the first missing ID through a NullPointerException. getRoot tries the Robust patch
 * proxy before returning the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.ralsavex.huntersopentandard.R;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView;
import com.ralsavex.huntersopentandard.business.check.view.PriceLevelView;

public final class FragmentAndroidReportBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final IosReportBottomBinding iosReportBottomBinding;
    @NonNull
    public final PriceLevelView priceLevelView;
    @NonNull
    public final ItemReportInfoTitleBinding reportInfoTitleBinding;
    @NonNull
    public final IPhoneQuotationView phoneQuotationView;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Only the root, the two sub-bindings, the PriceLevelView and the IPhoneQuotationView are kept
     * as fields.
     */
    public FragmentAndroidReportBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout clickGuide, @NonNull ItemReportInfoTitleBinding reportInfoTitleBinding, @NonNull LinearLayout exampleList, @NonNull NestedScrollView hintText, @NonNull PriceLevelView scrollView, @NonNull RecyclerView recyclerView, @NonNull IosReportBottomBinding iosReportBottomBinding, @NonNull IPhoneQuotationView phoneQuotationView, @NonNull TextView leftPriceLabel) {
        this.rootLayout = rootLayout;
        this.reportInfoTitleBinding = reportInfoTitleBinding;
        this.priceLevelView = scrollView;
        this.iosReportBottomBinding = iosReportBottomBinding;
        this.phoneQuotationView = phoneQuotationView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootLayout;
    }

    @NonNull
    public static FragmentAndroidReportBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so after an early break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.lly_click_guide;
            LinearLayout clickGuide = rootView.findViewById(id);
            if (clickGuide == null) break missingId;
            id = R.id.lly_report;
            View reportInfoTitle = rootView.findViewById(id);
            if (reportInfoTitle == null) break missingId;
            // This sub-binding is made right after lly_report is found and before lly_example is
            // checked, so anything this call throws surfaces ahead of any later missing ID.
            ItemReportInfoTitleBinding reportInfoTitleBinding = ItemReportInfoTitleBinding.bind(reportInfoTitle);
            id = R.id.lly_example;
            LinearLayout exampleList = rootView.findViewById(id);
            if (exampleList == null) break missingId;
            id = R.id.scroll_view;
            NestedScrollView hintText = rootView.findViewById(id);
            if (hintText == null) break missingId;
            // price_level is looked up as a PriceLevelView but held in a variable named
            // scrollView, and that value becomes the priceLevelView field.
            id = R.id.price_level;
            PriceLevelView scrollView = rootView.findViewById(id);
            if (scrollView == null) break missingId;
            id = R.id.recycler_detail;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.report_bottom;
            View reportBottom = rootView.findViewById(id);
            if (reportBottom == null) break missingId;
            // This follows the same pattern as the report info block: report_bottom must exist,
            // and its contents are bound before rl_quotation_view is checked.
            IosReportBottomBinding iosReportBottomBinding = IosReportBottomBinding.bind(reportBottom);
            id = R.id.rl_quotation_view;
            IPhoneQuotationView phoneQuotationView = rootView.findViewById(id);
            if (phoneQuotationView == null) break missingId;
            id = R.id.tv_left_price;
            TextView leftPriceLabel = rootView.findViewById(id);
            if (leftPriceLabel == null) break missingId;
            // Reached only after all nine lookups succeed. Casting rootView to RelativeLayout
            // throws ClassCastException if the layout root is another type.
            return new FragmentAndroidReportBinding((RelativeLayout) rootView, clickGuide, reportInfoTitleBinding,
                    exampleList, hintText, scrollView, recyclerView, iosReportBottomBinding, phoneQuotationView,
                    leftPriceLabel);
        }
        // For example, with lly_example missing, id equals R.id.lly_example here, and the message
        // ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
