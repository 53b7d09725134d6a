/*
 * Implements ViewBinding with a ZZRelativeLayout root, and getRoot returns the rootView field so
 * callers get that concrete layout type without casting.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class CertifaceDialogLayoutContentBinding implements ViewBinding {
    @NonNull
    private ZZRelativeLayout rootView;

    @Override
    @NonNull
    public ZZRelativeLayout getRoot() {
        return rootView;
    }
}
