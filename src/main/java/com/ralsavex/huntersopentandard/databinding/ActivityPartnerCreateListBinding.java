/*
 * Implements ViewBinding for a ConstraintLayout root, and getRoot returns the rootView field,
 * narrowing the interface's return type to ConstraintLayout so no cast is needed.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ActivityPartnerCreateListBinding
 */
public final class ActivityPartnerCreateListBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
