/*
 * Implements ViewBinding with a ZZFrameLayout root, and getRoot returns the rootView field so
 * callers receive the concrete container type.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZFrameLayout;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private ZZFrameLayout rootView;

    @Override
    @NonNull
    public ZZFrameLayout getRoot() {
        return rootView;
    }
}
