/*
 * Implements ViewBinding with one method, getRoot, which first hands the call to the Robust patch
 * proxy so that a loaded patch can supply the root view.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentAndroidReportByLineBinding implements ViewBinding {
    /**
     * Robust reads this static redirect on each proxy call, and no code in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4084, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return null;
    }
}
