/*
 * ViewBinding with no view fields: getRoot yields a view only through the Robust patch dispatch.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentIosReportBinding implements ViewBinding {

    /**
     * Static hook given to PatchProxy each time getRoot runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        // If a patch handles the call, its result is cast to View and returned. The body below
        // runs only when isSupported is false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4116, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return null;
    }
}
