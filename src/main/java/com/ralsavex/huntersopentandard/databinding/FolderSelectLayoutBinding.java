/*
 * Implements ViewBinding with a LinearLayout root, and getRoot returns the rootView field typed as
 * LinearLayout for direct use.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FolderSelectLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
