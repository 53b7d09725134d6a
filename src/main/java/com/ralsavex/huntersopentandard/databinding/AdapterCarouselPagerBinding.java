/*
 * Implements ViewBinding around a ZZRelativeLayout root, and getRoot returns the rootView field
 * typed as that layout instead of View.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class AdapterCarouselPagerBinding implements ViewBinding {
    @NonNull
    private ZZRelativeLayout rootView;

    @Override
    @NonNull
    public ZZRelativeLayout getRoot() {
        return rootView;
    }
}
