/*
 * Sends a fixed message for a share to a ShareMessageSink and does nothing when the sink is null;
 * a Robust patch may replace the whole body.
 */
package app.share.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.share.core.ShareMessageSink;

public class ShareErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportParamError(ShareInfoProxy info, ShareMessageSink sink) {
        if (PatchProxy.proxy(new Object[]{info, sink}, null, changeQuickRedirect, true, 1156, new Class[]{ShareInfoProxy.class, ShareMessageSink.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null sink is skipped, so callers may pass none without an exception.
        if (sink != null) {
            sink.showMessage(info, "\u53c2\u6570\u9519\u8bef");
        }
    }
}
