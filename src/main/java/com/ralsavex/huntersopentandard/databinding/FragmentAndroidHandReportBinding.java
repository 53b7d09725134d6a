/*
 * Binds a layout with a RelativeLayout root that contains three nested bindings. One is a title
 * row built directly from four views found inside it, and the other two are sub-bindings made by
 * their own bind methods. Every lookup goes through required, which throws a NullPointerException
 * naming the missing ID. Java evaluates the arguments left to right, so the first absent view in
 * that order is the one reported. getRoot defers to the Robust patch proxy before returning the
 * stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView;
import com.ralsavex.huntersopentandard.business.check.view.PriceLevelView;

public final class FragmentAndroidHandReportBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout topContainer;
    @NonNull
    public final IosReportBottomBinding iosReportBottomBinding;
    @NonNull
    public final LayoutAndroidReportTitleBinding reportTitleBinding;
    @NonNull
    public final PriceLevelView priceLevelView;
    @NonNull
    public final ItemReportInfoTitleBinding reportInfoTitleBinding;
    @NonNull
    public final IPhoneQuotationView phoneQuotationView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Arguments bind by position, not by name: dragSortPhotoList becomes topContainer,
     * changePhotoContainer becomes bottomContainer, noExampleTips becomes priceLevelView and
     * btnLimit becomes phoneQuotationView.
     */
    public FragmentAndroidHandReportBinding(@NonNull RelativeLayout rootLayout, @NonNull LayoutAndroidReportTitleBinding reportTitleBinding, @NonNull LinearLayout dragSortPhotoList, @NonNull ItemReportInfoTitleBinding reportInfoTitleBinding, @NonNull LinearLayout changePhotoContainer, @NonNull NestedScrollView itemContainer, @NonNull PriceLevelView noExampleTips, @NonNull RecyclerView quotationLevelIndicateContainer, @NonNull IosReportBottomBinding iosReportBottomBinding, @NonNull IPhoneQuotationView btnLimit, @NonNull TextView buttonGqi) {
        this.rootLayout = rootLayout;
        this.reportTitleBinding = reportTitleBinding;
        this.topContainer = dragSortPhotoList;
        this.reportInfoTitleBinding = reportInfoTitleBinding;
        this.bottomContainer = changePhotoContainer;
        this.priceLevelView = noExampleTips;
        this.iosReportBottomBinding = iosReportBottomBinding;
        this.phoneQuotationView = btnLimit;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootLayout;
    }

    /**
     * Binds fragment_android_hand_report: the title row, the report info block inside the bottom
     * container, the quotation and price level views, the detail list and the price bar.
     */
    @NonNull
    public static FragmentAndroidHandReportBinding bind(@NonNull View rootView) {
        // This fails first if report_title is absent. The four title views are then searched only
        // within this row's subtree, so views with matching IDs elsewhere in the layout are not
        // picked up.
        LinearLayout titleRoot = required(rootView, R.id.report_title);
        LayoutAndroidReportTitleBinding titleBinding = new LayoutAndroidReportTitleBinding(titleRoot,
                required(titleRoot, R.id.tv_title_leading), required(titleRoot, R.id.ll_title_inner),
                required(titleRoot, R.id.tv_title), required(titleRoot, R.id.tv_title_trailing));
        // Lookups run in argument order. For example, if both item_container and tv_get_price were
        // missing, the exception would name item_container because it is evaluated earlier.
        return new FragmentAndroidHandReportBinding((RelativeLayout) rootView, titleBinding,
                required(rootView, R.id.top_container),
                ItemReportInfoTitleBinding.bind(required(rootView, R.id.report_info_title)),
                required(rootView, R.id.bottom_container),
                required(rootView, R.id.item_container),
                required(rootView, R.id.price_level_view),
                required(rootView, R.id.recycler_detail),
                IosReportBottomBinding.bind(required(rootView, R.id.ios_report_bottom)),
                required(rootView, R.id.rl_quotation_view),
                required(rootView, R.id.tv_get_price));
    }

    /**
     * T is inferred from where the result is used, so a view of the wrong class fails with
     * ClassCastException at that call site, not inside this method.
     */
    private static <T extends View> T required(View parent, int id) {
        T view = parent.findViewById(id);
        // A null from findViewById means no view with this ID lies under parent, and the message
        // then uses the ID's full resource name.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
        }
        return view;
    }
}
