/*
 * View binding with no stored views, whose single method getRoot first lets PatchProxy answer
 * through the static changeQuickRedirect.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutImeiInputBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4270, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        // Reached only when the redirect result is not supported; there is no root field, so the
        // result is null.
        return null;
    }
}
