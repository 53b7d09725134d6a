/*
 * Binds the iPhone report info screen, including two nested sections bound through
 * IosReportTopBinding and IosReportBottomBinding. bind looks up seventeen ids in order and records
 * each in id, so the throw after the labeled block names the first one missing. Each nested
 * section is bound right after its container view is found. The constructor stores the views as
 * fields, naming the four lists and the quotation view by role rather than by id. getRoot defers
 * to a Robust patch before returning the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.ralsavex.uilib.common.ZZFrameLayout;

public final class IphoneReportInfoViewLayoutBinding implements ViewBinding {

    /**
     * Static patch hook used by getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view given to bind, cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Button actionButton;
    /**
     * Binding built by IosReportTopBinding.bind on the child found under R.id.imei_info_layout.
     */
    @NonNull
    public final IosReportTopBinding topInfo;

    @NonNull
    public final ImageView exceptionLogo;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final PriceLevelView priceLevelView;

    /**
     * Built by IosReportBottomBinding.bind on the R.id.bottom_info child. bottomInfo.priceText is
     * that section's tv_price, which is separate from this class's priceText (R.id.price_text).
     */
    @NonNull
    public final IosReportBottomBinding bottomInfo;
    /**
     * The four lists are named by position: firstList is base_info_rv_iphone, secondList
     * screen_list, thirdList aggregation_items and fourthList error_item.
     */
    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final RecyclerView thirdList;

    @NonNull
    public final RecyclerView fourthList;
    /**
     * The view found under R.id.suggest_view.
     */
    @NonNull
    public final IPhoneQuotationView quotationView;
    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView tipText;

    /**
     * Argument order matches the lookups in bind. The two included sections arrive already bound,
     * not as raw views.
     */
    public IphoneReportInfoViewLayoutBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull ZZFrameLayout checkingLayout,
            @NonNull IosReportTopBinding imeiInfoLayout,
            @NonNull ImageView exceptionLogo,
            @NonNull View placeholderDivider,
            @NonNull LinearLayout contentLayout,
            @NonNull NestedScrollView scrollView,
            @NonNull PriceLevelView priceLevelView,
            @NonNull ProgressBar progressPrice,
            @NonNull IosReportBottomBinding bottomInfo,
            @NonNull RecyclerView baseInfoRvIphone,
            @NonNull RecyclerView screenList,
            @NonNull RecyclerView aggregationItems,
            @NonNull RecyclerView errorItem,
            @NonNull IPhoneQuotationView suggestView,
            @NonNull TextView priceText,
            @NonNull TextView tipText
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.topInfo = imeiInfoLayout;
        this.exceptionLogo = exceptionLogo;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.priceLevelView = priceLevelView;
        this.bottomInfo = bottomInfo;
        this.firstList = baseInfoRvIphone;
        this.secondList = screenList;
        this.thirdList = aggregationItems;
        this.fourthList = errorItem;
        this.quotationView = suggestView;
        this.priceText = priceText;
        this.tipText = tipText;
    }

    /**
     * Binds a view that already holds the iphone_report_info_view_layout children (the layout is a
     * merge, so the root is the RelativeLayout it was inflated into). The two includes are bound
     * through their own bindings.
     */
    @NonNull
    public static IphoneReportInfoViewLayoutBinding bind(@NonNull View rootView) {
        // Last id assigned before a failing check; the throw after the block reports it.
        int id;
        missingId: {
            id = R.id.action_button;
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) break missingId;
            id = R.id.checking_layout;
            ZZFrameLayout checkingLayout = rootView.findViewById(id);
            if (checkingLayout == null) break missingId;
            id = R.id.imei_info_layout;
            View imeiInfoLayout = rootView.findViewById(id);
            if (imeiInfoLayout == null) break missingId;
            IosReportTopBinding imeiInfoLayoutBinding = IosReportTopBinding.bind(imeiInfoLayout);
            id = R.id.exception_logo;
            ImageView exceptionLogo = rootView.findViewById(id);
            if (exceptionLogo == null) break missingId;
            id = R.id.placeholder_divider;
            View placeholderDivider = rootView.findViewById(id);
            if (placeholderDivider == null) break missingId;
            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) break missingId;
            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) break missingId;
            id = R.id.price_level_view;
            PriceLevelView priceLevelView = rootView.findViewById(id);
            if (priceLevelView == null) break missingId;
            // findViewById searches the whole subtree of rootView, so this matches the first view
            // carrying progress_price anywhere below the root.
            id = R.id.progress_price;
            ProgressBar progressPrice = rootView.findViewById(id);
            if (progressPrice == null) break missingId;
            id = R.id.bottom_info;
            View bottomInfo = rootView.findViewById(id);
            if (bottomInfo == null) break missingId;
            // IosReportBottomBinding.bind searches only inside this child and casts it to
            // LinearLayout. If any view is missing there, the error comes from that call before
            // the ids below are checked.
            IosReportBottomBinding bottomInfoBinding = IosReportBottomBinding.bind(bottomInfo);
            id = R.id.base_info_rv_iphone;
            RecyclerView baseInfoRvIphone = rootView.findViewById(id);
            if (baseInfoRvIphone == null) break missingId;
            id = R.id.screen_list;
            RecyclerView screenList = rootView.findViewById(id);
            if (screenList == null) break missingId;
            id = R.id.aggregation_items;
            RecyclerView aggregationItems = rootView.findViewById(id);
            if (aggregationItems == null) break missingId;
            id = R.id.error_item;
            RecyclerView errorItem = rootView.findViewById(id);
            if (errorItem == null) break missingId;
            id = R.id.suggest_view;
            IPhoneQuotationView suggestView = rootView.findViewById(id);
            if (suggestView == null) break missingId;
            id = R.id.price_text;
            TextView priceText = rootView.findViewById(id);
            if (priceText == null) break missingId;
            id = R.id.tip_text;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) break missingId;
            // Example: if tip_text is the only absent id, all sixteen earlier lookups and both
            // nested binds run before the throw names tip_text. The root must also be a
            // RelativeLayout for this cast to succeed.
            return new IphoneReportInfoViewLayoutBinding((RelativeLayout) rootView, actionButton,
                    checkingLayout, imeiInfoLayoutBinding, exceptionLogo, placeholderDivider, contentLayout,
                    scrollView, priceLevelView, progressPrice, bottomInfoBinding, baseInfoRvIphone,
                    screenList, aggregationItems, errorItem, suggestView, priceText, tipText);
        }
        // Shared failure path for every break. getResourceName expands the int id into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        // A handled patch result is cast to View and returned instead of rootLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4172, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return rootLayout;
    }
}
