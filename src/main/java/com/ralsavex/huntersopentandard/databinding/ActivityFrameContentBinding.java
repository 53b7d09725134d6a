/*
 * Implements ViewBinding with a ZZFrameLayout root, and getRoot returns the rootView field typed
 * as that container instead of View.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZFrameLayout;

public final class ActivityFrameContentBinding implements ViewBinding {
    @NonNull
    private ZZFrameLayout rootView;

    @Override
    @NonNull
    public ZZFrameLayout getRoot() {
        return rootView;
    }
}
