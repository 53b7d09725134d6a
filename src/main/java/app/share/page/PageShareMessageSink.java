/*
 * Presents share messages on a page as failure toasts and writes share action logs. logWeixinShare
 * passes fixed category and keyword strings to logShareEvent, which sends them to ActionLogWriter
 * either alone or together with page, user and logParam key-value pairs.
 */
package app.share.page;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.share.core.ShareMessageSink;
import app.base.prefs.ServiceRegistry;
import app.util.LogUtil;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import lego.client.ActionLogWriter;

import java.util.Objects;

public class PageShareMessageSink extends ShareMessageSink {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showMessage(ShareInfoProxy info, String msg) {
        if (PatchProxy.proxy(new Object[]{info, msg}, this, changeQuickRedirect, false, 1207, new Class[]{ShareInfoProxy.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every message uses the FAIL toast style; the share info is not used.
        ToastBuilder.make(msg, ToastStyle.FAIL).show();
    }

    public void logWeixinShare(ShareInfoProxy info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1204, new Class[]{ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        logShareEvent("PAGESHARE", "SHARELOGGERKEYWEIXIN", info);
    }

    public final void logShareEvent(String category, String keyword, ShareInfoProxy info) {
        if (PatchProxy.proxy(new Object[]{category, keyword, info}, this, changeQuickRedirect, false, 1206, new Class[]{String.class, String.class, ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info logs only category and keyword; the separate non-null check below covers the
        // detailed form, so exactly one logAction call happens.
        if (info == null) {
            ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getContext(), category, keyword);
        }
        if (info != null) {
            boolean hasPage = !LogUtil.isEmpty(null);
            boolean hasUser = !LogUtil.isEmpty(null);
            int hasLogParam = info.logParam != null && !LogUtil.isEmpty(String.valueOf(info.logParam)) ? 1 : 0;
            Context context = ServiceRegistry.getActivityResources().getContext();
            // The array alternates keys and values: page, user and logParam, each followed by its
            // value.
            String[] strArr = new String[6];
            strArr[0] = "page";
            strArr[1] = hasPage ? null : "";
            strArr[2] = "user";
            strArr[3] = !hasUser ? "" : null;
            strArr[4] = "logParam";
            if (hasLogParam != 0) {
                Objects.requireNonNull(info.logParam);
            }
            // logParam is written as its String.valueOf text only when it is non-null and that
            // text passes LogUtil.isEmpty as non-empty; otherwise an empty string is written.
            strArr[5] = hasLogParam != 0 ? String.valueOf(info.logParam) : "";
            ActionLogWriter.logAction(context, category, keyword, strArr);
        }
    }
}
