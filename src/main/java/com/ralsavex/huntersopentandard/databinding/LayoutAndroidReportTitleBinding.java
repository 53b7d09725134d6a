/*
 * Binds a report title layout, holding a LinearLayout root and one title TextView; getRoot returns
 * that root unless a PatchProxy redirect supplies a result first.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutAndroidReportTitleBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleText;

    /**
     * Takes five views but keeps only root and titleText; the leading text, inner layout and
     * trailing text are accepted and not stored.
     */
    public LayoutAndroidReportTitleBinding(@NonNull LinearLayout root, @NonNull TextView leadingText, @NonNull LinearLayout innerLayout, @NonNull TextView titleText, @NonNull TextView trailingText) {
        this.root = root;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View)patchProxyResult.result;
        }
        return this.root;
    }
}
