/*
 * Implements ViewBinding whose root is one ZZSimpleDraweeView, and getRoot returns the rootView
 * field, so the whole binding is that image view.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * AdapterStickerItemBinding
 */
public final class AdapterStickerItemBinding implements ViewBinding {
    @NonNull
    private ZZSimpleDraweeView rootView;

    @Override
    @NonNull
    public ZZSimpleDraweeView getRoot() {
        return rootView;
    }
}
