/*
 * Implements ViewBinding over a FrameLayout root, and getRoot returns the rootView field,
 * narrowing the interface's View return type to FrameLayout for direct use.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * CheckOrderAdapterChildLoadingBinding
 */
public final class CheckOrderAdapterChildLoadingBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
