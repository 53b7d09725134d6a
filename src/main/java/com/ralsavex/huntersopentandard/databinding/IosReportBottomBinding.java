/*
 * Binds the bottom price section of a report: a root LinearLayout with nested layouts, a progress
 * bar and text views. bind first offers the call to a Robust patch. It then checks fourteen ids in
 * a fixed nested order and sets a shared id variable before each lookup, so the exception after
 * the nest can name whichever view was missing. Only when every lookup succeeds is the binding
 * built, with the root cast to LinearLayout. getRoot likewise defers to a patch before returning
 * the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

public final class IosReportBottomBinding implements ViewBinding {

    /**
     * Static patch hook shared by the static bind and the instance getRoot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view passed to bind itself, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Field names differ from their ids: priceLayout is lly_price, priceAllLayout is lly_price_all
     * and priceParentLayout is lly_price_parent.
     */
    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final LinearLayout priceAllLayout;

    @NonNull
    public final RelativeLayout priceParentLayout;

    /**
     * Found under R.id.progress_price.
     */
    @NonNull
    public final ProgressBar priceProgress;

    /**
     * Text fields map to tv_ ids: bottomDescText to tv_bottom_desc, brandNameText to
     * tv_brand_name, calculateText to tv_calculate, getPriceText to tv_get_price.
     */
    @NonNull
    public final TextView bottomDescText;

    @NonNull
    public final TextView brandNameText;

    @NonNull
    public final TextView calculateText;

    @NonNull
    public final TextView getPriceText;

    /**
     * priceText is tv_price, priceDocText tv_price_doc, priceTipsText tv_price_tips, sellText
     * tv_sell and skuInfoText tv_sku_info.
     */
    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView priceDocText;

    @NonNull
    public final TextView priceTipsText;

    @NonNull
    public final TextView sellText;

    @NonNull
    public final TextView skuInfoText;

    /**
     * Arguments follow the same order as the lookups in bind. The constructor stores the views as
     * given and does no checks of its own.
     */
    public IosReportBottomBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout priceLayout,
            @NonNull LinearLayout priceAllLayout,
            @NonNull RelativeLayout priceParentLayout,
            @NonNull ProgressBar priceProgress,
            @NonNull TextView bottomDescText,
            @NonNull TextView brandNameText,
            @NonNull TextView calculateText,
            @NonNull TextView getPriceText,
            @NonNull TextView priceLevelText,
            @NonNull TextView priceText,
            @NonNull TextView priceDocText,
            @NonNull TextView priceTipsText,
            @NonNull TextView sellText,
            @NonNull TextView skuInfoText
    ) {
        this.rootLayout = rootLayout;
        this.priceLayout = priceLayout;
        this.priceAllLayout = priceAllLayout;
        this.priceParentLayout = priceParentLayout;
        this.priceProgress = priceProgress;
        this.bottomDescText = bottomDescText;
        this.brandNameText = brandNameText;
        this.calculateText = calculateText;
        this.getPriceText = getPriceText;
        this.priceText = priceText;
        this.priceDocText = priceDocText;
        this.priceTipsText = priceTipsText;
        this.sellText = sellText;
        this.skuInfoText = skuInfoText;
    }

    @NonNull
    public static IosReportBottomBinding bind(
            @NonNull View rootView
    ) {
        // Static dispatch passes the view, a null receiver and true, whereas getRoot passes this
        // and false. When a patch handles the call, its binding is returned and no lookup runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,true, 4151, new Class[]{View.class}, IosReportBottomBinding.class);
        if (proxyResult.isSupported) {
            return (IosReportBottomBinding) proxyResult.result;
        }
        // id of the view currently looked up, reported if it is missing
        int id;
        // id is always assigned just before its lookup, so at any failing check it already names
        // the view that was just searched for.
        id = R.id.lly_price;
        LinearLayout priceLayout = rootView.findViewById(R.id.lly_price);
        // Each check nests the next, so a null at any depth falls out of every brace to the throw
        // below. Example: if tv_calculate is absent, the first six lookups succeed, id was last
        // set to R.id.tv_calculate, and the message names that entry.
        if (priceLayout != null) {
            id = R.id.lly_price_all;
            LinearLayout priceAllLayout = rootView.findViewById(R.id.lly_price_all);
            if (priceAllLayout != null) {
                id = R.id.lly_price_parent;
                RelativeLayout priceParentLayout = rootView.findViewById(R.id.lly_price_parent);
                if (priceParentLayout != null) {
                    id = R.id.progress_price;
                    ProgressBar priceProgress = rootView.findViewById(R.id.progress_price);
                    if (priceProgress != null) {
                        id = R.id.tv_bottom_desc;
                        TextView bottomDescText = rootView.findViewById(R.id.tv_bottom_desc);
                        if (bottomDescText != null) {
                            id = R.id.tv_brand_name;
                            TextView brandNameText = rootView.findViewById(R.id.tv_brand_name);
                            if (brandNameText != null) {
                                id = R.id.tv_calculate;
                                TextView calculateText = rootView.findViewById(R.id.tv_calculate);
                                if (calculateText != null) {
                                    id = R.id.tv_get_price;
                                    TextView getPriceText = rootView.findViewById(R.id.tv_get_price);
                                    if (getPriceText != null) {
                                        id = R.id.tv_level;
                                        TextView priceLevelText = rootView.findViewById(R.id.tv_level);
                                        if (priceLevelText != null) {
                                            id = R.id.tv_price;
                                            TextView priceText = rootView.findViewById(R.id.tv_price);
                                            if (priceText != null) {
                                                id = R.id.tv_price_doc;
                                                TextView priceDocText = rootView.findViewById(R.id.tv_price_doc);
                                                if (priceDocText != null) {
                                                    id = R.id.tv_price_tips;
                                                    TextView priceTipsText = rootView.findViewById(R.id.tv_price_tips);
                                                    if (priceTipsText != null) {
                                                        id = R.id.tv_sell;
                                                        TextView sellText = rootView.findViewById(R.id.tv_sell);
                                                        if (sellText != null) {
                                                            id = R.id.tv_sku_info;
                                                            TextView skuInfoText = rootView.findViewById(R.id.tv_sku_info);
                                                            if (skuInfoText != null) {
                                                                // Reached only with all fourteen views non-null. The
                                                                // root cast requires bind's argument to be a
                                                                // LinearLayout; otherwise a ClassCastException is
                                                                // thrown instead of the missing-view error.
                                                                return new IosReportBottomBinding(
                                                                        (LinearLayout) rootView,
                                                                        priceLayout,
                                                                        priceAllLayout,
                                                                        priceParentLayout,
                                                                        priceProgress,
                                                                        bottomDescText,
                                                                        brandNameText,
                                                                        calculateText,
                                                                        getPriceText,
                                                                        priceLevelText,
                                                                        priceText,
                                                                        priceDocText,
                                                                        priceTipsText,
                                                                        sellText,
                                                                        skuInfoText
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName gives the full name for
        // the message and throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, for example one ending in
        // id/tv_sku_info when the last lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Instance dispatch. A handled patch result is cast to View and replaces rootLayout.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4152, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The same view that bind received.
        return rootLayout;
    }
}
