/*
 * Reloads the page when it comes back into view. When the page becomes unhidden, and on each
 * resume after the first while not hidden, it calls onRefresh, but only if isAutoRefresh returned
 * true when the fragment was created.
 */
package com.ralsavex.base.page.pulltorefresh;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.LogUtil;

public abstract class AutoRefreshBaseFragmentV3 extends PullToRefreshBaseFragmentV3 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 自动刷新标识
     */
    public boolean autoRefreshEnabled = true;
    /**
     * Mirrors the hidden flag from onHiddenChanged; it starts true, so a page that was never
     * hidden counts as visible.
     */
    public boolean visibleToUser = true;
    /**
     * Cleared by the first onResume, which never reloads; for example, create then resume gives no
     * reload, while a later pause and resume reloads once.
     */
    public boolean firstResumePending = true;

    public void autoRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same reload a pull-down starts, so a page that overrides onRefresh or refresh
        // loads again.
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 529, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Read once here, so isAutoRefresh is not consulted again for the rest of the fragment's
        // life.
        autoRefreshEnabled = isAutoRefresh();
    }

    /**
     * 回到页面时是否自动刷新
     */
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 530, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent call reports onPageShow or onPageHide before this method decides whether to
        // reload.
        super.onHiddenChanged(hidden);
        visibleToUser = !hidden;
        if (!visibleToUser) {
            return;
        }
        if (autoRefreshEnabled) {
            autoRefresh();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtil.debug("%s -> onResume", pageName);
        if (firstResumePending) {
            firstResumePending = false;
            return;
        }
        if (!visibleToUser) {
            return;
        }
        if (autoRefreshEnabled) {
            autoRefresh();
        }
    }

}
