/*
 * Implements ViewBinding over a ZZRelativeLayout root, and getRoot returns the rootView field,
 * narrowing the return type from View to that layout class.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZRelativeLayout;

/**
 * CalculatePriceLayoutBinding
 */
public final class CalculatePriceLayoutBinding implements ViewBinding {
    @NonNull
    private ZZRelativeLayout rootView;

    @Override
    @NonNull
    public ZZRelativeLayout getRoot() {
        return rootView;
    }
}
