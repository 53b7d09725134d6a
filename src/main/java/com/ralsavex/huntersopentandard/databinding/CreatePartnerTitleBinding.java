/*
 * Implements ViewBinding over a ZZRelativeLayout root, and getRoot returns the rootView field, so
 * callers receive the concrete layout type instead of View.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZRelativeLayout;

/**
 * CreatePartnerTitleBinding
 */
public final class CreatePartnerTitleBinding implements ViewBinding {
    @NonNull
    private ZZRelativeLayout rootView;

    @Override
    @NonNull
    public ZZRelativeLayout getRoot() {
        return rootView;
    }
}
