/*
 * Implements ViewBinding whose root is a RecyclerView itself, and getRoot returns that rootView
 * field typed as RecyclerView for direct use.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CheckOrderFragmentNekoBinding implements ViewBinding {
    @NonNull
    private RecyclerView rootView;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }
}
