/*
 * View binding for a FrameLayout-rooted layout; getRoot returns the rootView field it holds, typed
 * as FrameLayout.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMainContentBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
