/*
 * Implements ViewBinding over a ZZLinearLayout root, and getRoot returns the rootView field typed
 * as that layout, so callers can use it without casting.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZLinearLayout;

/**
 * DialogSingleSelectBottomBinding
 */
public final class DialogSingleSelectBottomBinding implements ViewBinding {
    @NonNull
    private ZZLinearLayout rootView;

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootView;
    }
}
