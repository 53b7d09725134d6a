/*
 * On click, closes the container host passed to the constructor, unless a patch handles the click
 * first.
 */
package app.webview.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.web.container.callback.ClickListener;
import app.web.container.callback.LegacyWebViewContainerHost;

/**
 * listener that dismisses the host on click
 */
public final class ActionClickListener implements ClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LegacyWebViewContainerHost action;

    public ActionClickListener(LegacyWebViewContainerHost action) {
        this.action = action;
    }

    @Override
    public void onClick() {
        // A supported patch result returns before close is called, so the host stays open.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8629, new Class[0], void.class).isSupported) {
            return;
        }
        action.close();
    }
}
