/*
 * View binding whose root view is itself a ZZSimpleDraweeView; getRoot returns that stored
 * rootView field with the view's own type.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class FragmentLaunchImageBinding implements ViewBinding {

    @NonNull
    private ZZSimpleDraweeView rootView;

    @Override
    @NonNull
    public ZZSimpleDraweeView getRoot() {
        return this.rootView;
    }
}
