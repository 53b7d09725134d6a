/*
 * Implements ViewBinding around a ZZFrameLayout root, and getRoot returns the rootView field,
 * keeping the concrete container type visible to callers.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZFrameLayout;

public final class ActivityLaunchBinding implements ViewBinding {
    @NonNull
    private ZZFrameLayout rootView;

    @Override
    @NonNull
    public ZZFrameLayout getRoot() {
        return rootView;
    }
}
