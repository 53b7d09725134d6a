/*
 * View binding without stored views, whose getRoot consults PatchProxy with the static
 * changeQuickRedirect before anything else.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutHsItemsValueTextBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4262, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        // Only reached if PatchProxy reports the call unsupported; the class holds no root, so
        // null is returned.
        return null;
    }
}
