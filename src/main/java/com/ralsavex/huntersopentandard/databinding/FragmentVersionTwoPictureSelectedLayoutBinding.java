/*
 * View binding for a layout rooted at a ZZRelativeLayout; getRoot exposes the held rootView field
 * directly, typed as that custom layout.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZRelativeLayout;

public final class FragmentVersionTwoPictureSelectedLayoutBinding implements ViewBinding {

    @NonNull
    private ZZRelativeLayout rootView;

    @Override
    @NonNull
    public ZZRelativeLayout getRoot() {
        return this.rootView;
    }
}
