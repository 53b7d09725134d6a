/*
 * View binding for a LinearLayout-rooted item layout; getRoot exposes the held rootView field,
 * typed as LinearLayout for callers.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemParamBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
