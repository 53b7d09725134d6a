/*
 * Bridges StatusListener to a Kotlin one-argument function. Each status int is boxed to an Integer
 * and passed on, and a null function makes the listener a no-op.
 */
package app.webview.chrome;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.web.container.callback.StatusListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntCallbackAdapter implements StatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Function1<Integer, Unit> callback;

    public IntCallbackAdapter(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public void onStatus(int status) {
        // When the patch proxy reports the call as supported, the patch has handled it and the
        // function is not invoked.
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 8511,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Function1<Integer, Unit> function1 = this.callback;
        if (function1 != null) {
            function1.invoke(Integer.valueOf(status));
        }
    }
}
