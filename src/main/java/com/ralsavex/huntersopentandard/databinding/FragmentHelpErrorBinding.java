/*
 * Binds a layout whose root is a LinearLayout, holding a RecyclerView and a nested title-bar
 * binding. inflate builds the tree and hands it to bind, which checks both IDs in order and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.huntersopentandard.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentHelpErrorBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RecyclerView errorList;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LayoutTitleBarBinding titleBarBinding;

    /**
     * All three arguments are kept. titleBarBinding is already bound from the layout_head_bar view
     * by the time it arrives here.
     */
    public FragmentHelpErrorBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView errorList, @NonNull LayoutTitleBarBinding titleBarBinding) {
        this.rootLayout = rootLayout;
        this.errorList = errorList;
        this.titleBarBinding = titleBarBinding;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootLayout;
    }

    @NonNull
    public static FragmentHelpErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent is honoured by the addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_help_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_reason;
            RecyclerView errorList = rootView.findViewById(id);
            if (errorList == null) {
                break missingId;
            }
            // This is checked after rv_reason, so if both views are missing the error names
            // rv_reason.
            id = R.id.layout_head_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            // The head bar's own views are bound through LayoutTitleBarBinding.bind once its root
            // is found. The cast assumes rootView is a LinearLayout.
            return new FragmentHelpErrorBinding((LinearLayout) rootView, errorList, LayoutTitleBarBinding.bind(titleBar));
        }
        // id still holds the ID that failed, and it is turned into a readable resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
