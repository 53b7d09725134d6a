/*
 * On click, opens the store details page for the package named in the market URI through a VIEW
 * intent, then closes the container host.
 */
package app.webview.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.web.container.callback.ClickListener;
import app.web.container.callback.LegacyWebViewContainerHost;

public final class MarketLinkClickListener implements ClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FragmentActivity activity;
    public final LegacyWebViewContainerHost action;

    public MarketLinkClickListener(FragmentActivity activity, LegacyWebViewContainerHost action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8630, new Class[0], void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(
                "android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.webview")
        );
        // NEW_TASK lets the store open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity runs before close, so if it throws, for example ActivityNotFoundException
        // when no app handles market URIs, the host stays open.
        this.activity.startActivity(intent);
        this.action.close();
    }
}
