/*
 * Adapts a CompletionCallback to an RxJava Action1, so each emitted value is handed to onComplete.
 * A Robust patch that claims call replaces the whole body.
 */
package app.base.prefs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.base.store.CompletionCallback;
import rx.functions.Action1;

/**
 * Forwards the value to the wrapped CompletionCallback without checking its type.
 */
public class CallbackAction implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final CompletionCallback callback;

    public CallbackAction(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13830, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback, the value is dropped without an error.
        if (callback != null) {
            callback.onComplete(o);
        }
    }
}
