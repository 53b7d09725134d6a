/*
 * Empty binding for the first-step item: its root can come only from a Robust patch answering
 * getRoot.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ItemFirstStepBinding implements ViewBinding {

    /**
     * Static patch hook passed on each getRoot call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        // Passes this and false for an instance call. A supported result is cast to View and
        // returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4184, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return null;
    }
}
