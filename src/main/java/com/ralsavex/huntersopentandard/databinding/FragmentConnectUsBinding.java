package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentConnectUsBinding implements ViewBinding {
    /**
     * Set by the patch loader from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RecyclerView contactList;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Arguments bind by position: logoImage comes from the second, named bottomLine, and
     * contactList from the third, named cancelText.
     */
    public FragmentConnectUsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bottomLine, @NonNull RecyclerView cancelText, @NonNull AppCompatTextView imageText) {
        this.rootLayout = rootLayout;
        this.logoImage = bottomLine;
        this.contactList = cancelText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4092, new Class[0],
                View.class);
        // Unpatched, getRoot returns rootLayout. A patch result must be a View, or the cast
        // throws.
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.rootLayout;
    }
}
