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
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView;
import com.ralsavex.huntersopentandard.business.check.view.PriceLevelView;
import com.ralsavex.uilib.common.ZZFrameLayout;

/**
 * Binding for the iPhone report screen: a RelativeLayout root holding the nested top and bottom
 * bindings, four report lists, the price level and quotation views, and an action button.
 */
public final class IphoneReportInfoViewLayoutBinding implements ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final IosReportTopBinding topInfo;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final PriceLevelView priceLevelView;

    @NonNull
    public final IosReportBottomBinding bottomInfo;
    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final RecyclerView thirdList;

    @NonNull
    public final RecyclerView fourthList;
    @NonNull
    public final IPhoneQuotationView quotationView;
    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView tipText;

    /**
     * Several fields take a different name from their parameter: imeiInfoLayout becomes topInfo,
     * baseInfoRvIphone becomes firstList, screenList becomes secondList, aggregationItems becomes
     * thirdList, errorItem becomes fourthList, and suggestView becomes quotationView. Keep this
     * mapping when reordering arguments.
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

    @NonNull
    @Override
    public View getRoot() {
        // Robust hot-fix hook. A supporting patch overrides the returned root view.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4172, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The root is the RelativeLayout passed first to the constructor.
        return rootLayout;
    }
}
