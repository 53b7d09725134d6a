/*
 * Empty IMEI scan binding: getRoot is routed through the Robust patch proxy and holds no views of
 * its own.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentScanImeiCodeBinding implements ViewBinding {

    /**
     * Static patch hook handed to PatchProxy on each getRoot call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        // Instance dispatch with no arguments. The result is used only when the returned
        // PatchProxyResult says the call was handled.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4128, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return null;
    }
}
