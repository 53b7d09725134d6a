/*
 * Binds a layout with a ConstraintLayout root. inflate creates the view tree and passes it to
 * bind, which requires three IDs and keeps two of the views as fields. getRoot consults the Robust
 * patch proxy before returning the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;

public final class FragmentConnectUsBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RecyclerView rvContactInfo;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Arguments bind by position: ivBack comes from the second, named bottomLine, and
     * rvContactInfo from the third, named cancelText.
     */
    public FragmentConnectUsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bottomLine, @NonNull RecyclerView cancelText, @NonNull AppCompatTextView imageText) {
        this.rootLayout = rootLayout;
        this.ivBack = bottomLine;
        this.rvContactInfo = cancelText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4092, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootLayout;
    }

    @NonNull
    public static FragmentConnectUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets the inflater use parent to build the
        // root's layout params, and attaching is then done separately.
        View root = inflater.inflate(R.layout.fragment_connect_us, parent, false);
        // When this is true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectUsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order iv_back, rv_contact_info, tv_title. Any break jumps past the
        // constructor to the error below, with id still naming the missing view.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rv_contact_info;
            RecyclerView rvContactInfo = rootView.findViewById(id);
            if (rvContactInfo == null) {
                break missingId;
            }
            // tv_title must be present for bind to succeed, even though only the first two views
            // found end up in fields.
            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            return new FragmentConnectUsBinding((ConstraintLayout) rootView, ivBack, rvContactInfo, tvTitle);
        }
        // For example, a missing rv_contact_info gives a message ending in its full resource name,
        // as returned by getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
