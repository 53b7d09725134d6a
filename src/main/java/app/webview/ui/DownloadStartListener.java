/*
 * Handles a WebView download by handing the URL to the system as a VIEW intent started from the
 * WebView's context. The user agent, content disposition, mime type and length are not used.
 */
package app.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * DownloadListener 的 onDownloadStart
 */
public final class DownloadStartListener implements DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final WebView webView;

    public DownloadStartListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(
            String url,
            String userAgent,
            String contentDisposition,
            String mimetype,
            long contentLength
    ) {
        WebView webView = this.webView;
        // A supported proxy result skips the hand-off entirely.
        if (PatchProxy.proxy(new Object[]{webView, url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, null,
                changeQuickRedirect, true, 8626,
                new Class[]{WebView.class, String.class, String.class, String.class, String.class, long.class},
                void.class).isSupported) {
            return;
        }

        // Any failure is printed and swallowed, so the download callback never throws. Examples
        // are a null URL, no activity to handle the URI, or a non-activity context refusing the
        // start.
        try {
            Context context = webView.getContext();

            //下载链接交给系统处理
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
