/*
 * Shows share-failure toasts and asks Android's media scanner to index saved files. Callers get a
 * helper from getInstance and reach the private scan through the static scanMediaFile, while
 * notifyShareResult forwards to showShareResult. Each method first offers its call to Robust's
 * PatchProxy and skips its own body when a patch handles it.
 */
package app.share.core;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

import java.io.File;
import java.util.Objects;

public final class ShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ShareHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1292, new Class[0], ShareHelper.class);
        if (result.isSupported) {
            return (ShareHelper) result.result;
        }
        // Not a singleton: each call builds a new helper, which holds no instance state.
        return new ShareHelper();
    }

    public static void scanMediaFile(ShareHelper shareHelper, String filePath) {
        if (PatchProxy.proxy(new Object[]{shareHelper, filePath}, null, changeQuickRedirect, true, 1309, new Class[]{ShareHelper.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The static entry point forwards to the private scan method on the given helper.
        shareHelper.broadcastMediaScan(filePath);
    }

    public static void notifyShareResult(ShareHelper shareHelper, ShareInfoProxy info, String message) {
        if (PatchProxy.proxy(new Object[]{shareHelper, info, message}, null, changeQuickRedirect, true, 1310, new Class[]{ShareHelper.class, ShareInfoProxy.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareHelper.showShareResult(info, message);
    }

    // Asks the media scanner to index the saved file so it shows up in the gallery.
    private void broadcastMediaScan(String filePath) {
        if (!PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 1306, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // The scan broadcast carries a file URI built from the path; any exception, such
                // as from the context lookup or the send, is logged under the share tag instead of
                // being thrown.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(new File(filePath)));
                ServiceRegistry.getActivityResources().getContext().sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                ServiceRegistry.getLogger().log("share", e.toString());
            }
        }
    }

    public final void showShareResult(ShareInfoProxy info, String message) {
        if (PatchProxy.proxy(new Object[]{info, message}, this, changeQuickRedirect, false, 1307, new Class[]{ShareInfoProxy.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws NullPointerException for a null info before any toast is shown.
        Objects.requireNonNull(info);
        // A message that LogUtil.isEmpty rejects falls back to a fixed failure text; both branches
        // use the FAIL toast style.
        if (LogUtil.isEmpty(message)) {
            ToastBuilder.make("分享失败", ToastStyle.FAIL).show();
        } else {
            ToastBuilder.make(message, ToastStyle.FAIL).show();
        }
    }
}
