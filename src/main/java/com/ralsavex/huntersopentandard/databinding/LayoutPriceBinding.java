/*
 * Binds the price layout rooted at a RelativeLayout, verifying eight descendant views by id and
 * keeping the root, the fineness, function and goods containers and tvInstallIpa. bind walks the
 * ids in a fixed order and updates missingId before each lookup, so a failure can name the exact
 * id. getRoot hands back the stored root. Both methods let PatchProxy answer first through the
 * shared changeQuickRedirect.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

/**
 * Binding for the price layout. It exposes the root, the three LinearLayout sections and the
 * install button.
 */
public final class LayoutPriceBinding implements ViewBinding {
    /**
     * Shared static redirect, read by both bind and getRoot on every call; when it marks a call
     * supported, that call's own logic is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final LinearLayout llyFinenessContainer;
    @NonNull
    public final LinearLayout llyFunctionContainer;
    @NonNull
    public final LinearLayout llyGoodsContainer;
    @NonNull
    public final TextView tvInstallIpa;

    /**
     * Nine views come in and five are stored; bind uses innerLayout and the three title TextViews
     * only as presence checks, and they are discarded here.
     */
    public LayoutPriceBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout innerLayout, @NonNull LinearLayout llyFinenessContainer, @NonNull LinearLayout llyFunctionContainer, @NonNull LinearLayout llyGoodsContainer, @NonNull TextView finenessTitleText, @NonNull TextView functionTitleText, @NonNull TextView goodsTitleText, @NonNull TextView tvInstallIpa) {
        this.root = root;
        this.llyFinenessContainer = llyFinenessContainer;
        this.llyFunctionContainer = llyFunctionContainer;
        this.llyGoodsContainer = llyGoodsContainer;
        this.tvInstallIpa = tvInstallIpa;
    }

    /**
     * The view passed in must be a RelativeLayout holding the price layout; its views may sit at
     * any depth under it. A missing view throws NullPointerException naming its id.
     */
    @NonNull
    public static LayoutPriceBinding bind(@NonNull View rootView) {
        // The receiver is null because bind is static; a supported result is returned as is,
        // without looking up any view.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 4281, new Class[]{View.class}, LayoutPriceBinding.class);
        if (patchProxyResult.isSupported) {
            return (LayoutPriceBinding)patchProxyResult.result;
        }
        // Set before each lookup to the id about to be tried, so at the throw it holds the first
        // id whose lookup returned null.
        int missingId = R.id.rl_price;
        RelativeLayout innerLayout = rootView.findViewById(R.id.rl_price);
        if (innerLayout != null) {
            missingId = R.id.lly_fineness_container;
            LinearLayout llyFinenessContainer = rootView.findViewById(R.id.lly_fineness_container);
            if (llyFinenessContainer != null) {
                missingId = R.id.lly_function_container;
                LinearLayout llyFunctionContainer = rootView.findViewById(R.id.lly_function_container);
                if (llyFunctionContainer != null) {
                    missingId = R.id.lly_goods_container;
                    LinearLayout llyGoodsContainer = rootView.findViewById(R.id.lly_goods_container);
                    if (llyGoodsContainer != null) {
                        // The three title views are required just like the containers, although no
                        // field keeps them.
                        missingId = R.id.tv_fineness_title;
                        TextView finenessTitleText = rootView.findViewById(R.id.tv_fineness_title);
                        if (finenessTitleText != null) {
                            missingId = R.id.tv_function_title;
                            TextView functionTitleText = rootView.findViewById(R.id.tv_function_title);
                            if (functionTitleText != null) {
                                missingId = R.id.tv_goods_title;
                                TextView goodsTitleText = rootView.findViewById(R.id.tv_goods_title);
                                if (goodsTitleText != null) {
                                    missingId = R.id.tv_install_ipa;
                                    TextView tvInstallIpa = rootView.findViewById(R.id.tv_install_ipa);
                                    if (tvInstallIpa != null) {
                                        // The cast to RelativeLayout throws ClassCastException
                                        // when rootView is another type, even after all eight
                                        // lookups have passed.
                                        return new LayoutPriceBinding((RelativeLayout) rootView, innerLayout, llyFinenessContainer, llyFunctionContainer, llyGoodsContainer, finenessTitleText, functionTitleText, goodsTitleText, tvInstallIpa);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with rl_price and lly_fineness_container present but lly_function_container
        // absent, the message reads "Missing required view with ID:" followed by that id's full
        // resource name.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        return this.root;
    }
}
