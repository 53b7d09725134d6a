/*
 * Implements ViewBinding whose root is a single ZZSimpleDraweeView, and getRoot returns that
 * rootView field directly, typed as the image view itself.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * AdapterCarouselType0Binding
 */
public final class AdapterCarouselType0Binding implements ViewBinding {
    @NonNull
    private ZZSimpleDraweeView rootView;

    @Override
    @NonNull
    public ZZSimpleDraweeView getRoot() {
        return rootView;
    }
}
