/*
 * Adapts a Kotlin no-argument function to a dialog dismiss listener. The function runs when the
 * dialog is dismissed, unless a patch takes the call first.
 */
package app.webview.chrome;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.ralsavex.module.webview.container.helper.WebFileChooseHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * DialogInterface 的监听
 */
public final class DismissCallbackListener implements DialogInterface.OnDismissListener {

    public final Function0<Unit> callback;

    public DismissCallbackListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0<Unit> callback = this.callback;
        // The patch check uses WebFileChooseHelper's redirect field in static form. A supported
        // result returns before the callback runs.
        if (PatchProxy.proxy(new Object[]{callback, dialogInterface}, null, WebFileChooseHelper.changeQuickRedirect, true, 8450,
                new Class[]{Function0.class, DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // A null callback turns dismissal into a no-op.
        if (callback != null) {
            callback.invoke();
        }
    }
}
