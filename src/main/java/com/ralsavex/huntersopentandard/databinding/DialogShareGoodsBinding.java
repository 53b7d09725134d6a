/*
 * Implements ViewBinding over a ZZLinearLayout root, and getRoot returns the rootView field,
 * narrowing the return type from View to that layout class.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZLinearLayout;

/**
 * DialogShareGoodsBinding
 */
public final class DialogShareGoodsBinding implements ViewBinding {
    @NonNull
    private ZZLinearLayout rootView;

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootView;
    }
}
