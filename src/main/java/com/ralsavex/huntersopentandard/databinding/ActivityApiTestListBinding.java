/*
 * Implements ViewBinding with a ZZFrameLayout root, and getRoot returns the stored rootView field
 * with that exact container type.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZFrameLayout;

public final class ActivityApiTestListBinding implements ViewBinding {
    @NonNull
    private ZZFrameLayout rootView;

    @Override
    @NonNull
    public ZZFrameLayout getRoot() {
        return rootView;
    }
}
