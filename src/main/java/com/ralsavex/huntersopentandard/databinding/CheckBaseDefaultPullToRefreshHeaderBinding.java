/*
 * Implements ViewBinding with a ZZLinearLayout root, and getRoot returns the rootView field typed
 * as that layout so callers need no cast.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZLinearLayout;

public final class CheckBaseDefaultPullToRefreshHeaderBinding implements ViewBinding {
    @NonNull
    private ZZLinearLayout rootView;

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return rootView;
    }
}
