/*
 * View binding whose root view is a ZZLinearLayout; getRoot returns that rootView field as stored,
 * with the layout's own type.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.uilib.common.ZZLinearLayout;

public final class FragmentMessageCenterWarriorBinding implements ViewBinding {

    @NonNull
    private ZZLinearLayout rootView;

    @Override
    @NonNull
    public ZZLinearLayout getRoot() {
        return this.rootView;
    }
}
