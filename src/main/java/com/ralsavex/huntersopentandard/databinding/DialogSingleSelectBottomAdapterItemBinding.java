/*
 * Implements ViewBinding over a ZZLinearLayout root, and getRoot returns the rootView field, so
 * callers receive the concrete layout type rather than a plain View.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZLinearLayout;

/**
 * DialogSingleSelectBottomAdapterItemBinding
 */
public final class DialogSingleSelectBottomAdapterItemBinding implements ViewBinding {
    @NonNull
    private ZZLinearLayout rootView;

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootView;
    }
}
