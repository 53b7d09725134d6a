/*
 * A ViewBinding that holds no views of its own. getRoot asks the Robust patch proxy first and uses
 * the patch's answer when one is given.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CheckReslutAdapterItemBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0],
                View.class);
        // This is set only when a patch handled the call, and the cast below throws
        // ClassCastException if that result is not a View.
        if (result.isSupported) {
            return (View) result.result;
        }
        return null;
    }
}
