/*
 * Implements ViewBinding whose root is a ZZRoundFrameLayout from the webview view package, and
 * getRoot returns the rootView field typed as that class.
 */
package com.ralsavex.huntersopentandard.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.huntersopentandard.common.webview.view.ZZRoundFrameLayout;

public final class DialogWebviewBinding implements ViewBinding {
    @NonNull
    private ZZRoundFrameLayout rootView;

    @Override
    @NonNull
    public ZZRoundFrameLayout getRoot() {
        return rootView;
    }
}
