/*
 * Abstract target for user-facing share messages; subclasses decide how showMessage presents a
 * message for a share.
 */
package app.share.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

public abstract class ShareMessageSink {
    public static  ChangeQuickRedirect changeQuickRedirect;

    public abstract void showMessage(ShareInfoProxy info, String msg);
}
