/*
 * Implements ViewBinding with a RelativeLayout root, and getRoot returns the rootView field typed
 * as RelativeLayout rather than View.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChangeServerBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
