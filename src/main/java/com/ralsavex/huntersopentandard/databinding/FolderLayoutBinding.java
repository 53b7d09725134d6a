/*
 * Implements ViewBinding over a ZZRelativeLayout root, and getRoot returns the rootView field,
 * narrowing the interface's View return type to that layout.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZRelativeLayout;

/**
 * FolderLayoutBinding
 */
public final class FolderLayoutBinding implements ViewBinding {
    @NonNull
    private ZZRelativeLayout rootView;

    @Override
    @NonNull
    public ZZRelativeLayout getRoot() {
        return rootView;
    }
}
