/*
 * View binding for a layout rooted at a RelativeLayout; getRoot returns the rootView field it
 * holds, unchanged and typed.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTestApiBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
