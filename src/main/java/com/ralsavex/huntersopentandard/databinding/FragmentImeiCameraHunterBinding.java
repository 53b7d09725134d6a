/*
 * Empty binding for the IMEI camera screen: it keeps no views, and getRoot has a result only when
 * a Robust patch takes the call.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentImeiCameraHunterBinding implements ViewBinding {

    /**
     * Static patch hook that getRoot hands to PatchProxy on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        // Instance dispatch passes this and false. When the patch reports isSupported, its result
        // is cast to View and returned in place of the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4112, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return null;
    }
}
