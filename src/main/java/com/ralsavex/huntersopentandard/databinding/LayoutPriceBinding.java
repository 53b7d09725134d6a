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

/**
 * Binding for the price layout. It exposes the root, three LinearLayout sections and priceText.
 */
public final class LayoutPriceBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final LinearLayout leftSection;
    @NonNull
    public final LinearLayout centerSection;
    @NonNull
    public final LinearLayout rightSection;
    @NonNull
    public final TextView priceText;

    public LayoutPriceBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout innerLayout, @NonNull LinearLayout leftSection, @NonNull LinearLayout centerSection, @NonNull LinearLayout rightSection, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView priceText) {
        this.root = root;
        this.leftSection = leftSection;
        this.centerSection = centerSection;
        this.rightSection = rightSection;
        this.priceText = priceText;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], View.class);
        // A patch answering isSupported overrides the root returned below.
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        return this.root;
    }
}
