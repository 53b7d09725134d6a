package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class FragmentAndroidCheckBinding implements ViewBinding {
    /**
     * Public and static so the patch loader can set it from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final ZZSimpleDraweeView firstImage;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ZZSimpleDraweeView secondImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ZZSimpleDraweeView thirdImage;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Arguments bind by position, not by name: firstImage, secondImage and thirdImage are the
     * eighth to tenth, contentLayout the eleventh, and titleText the thirteenth, after text1.
     */
    public FragmentAndroidCheckBinding(@NonNull RelativeLayout rootLayout, @NonNull EditText commentInput, @NonNull FrameLayout exampleListArea, @NonNull ImageView exitBtn, @NonNull ImageView closeReportBtn, @NonNull LinearLayout exampleListItem, @NonNull LinearLayout exampleText, @NonNull ZZSimpleDraweeView firstImage, @NonNull ZZSimpleDraweeView secondImage, @NonNull ZZSimpleDraweeView thirdImage, @NonNull RelativeLayout contentLayout, @NonNull TextView text1, @NonNull TextView titleText, @NonNull TextView text2, @NonNull TextView text3) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0],
                View.class);
        // Unpatched, getRoot returns the first constructor argument. A patch result must be a
        // View, or the cast throws.
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootLayout;
    }
}
