/*
 * Adapts camera view callbacks to a small two-method Listener. Errors and open or close changes
 * become integer states, and received byte arrays are passed on unchanged. wrap builds a wrapper
 * around the caller's listener unless a Robust patch supplies a different listener. The listener
 * field is public, so it can be null or replaced later. Each callback reads it once into a local
 * and does nothing when it is null.
 */
package app.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.container.CameraViewListener;

public class ListenerWrapper extends CameraViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null or replaced at any time; the callbacks check it on each call.
     */
    public Listener listener;

    /**
     * States delivered here: -1 for an error, 1 for closed, 2 for opened.
     */
    public interface Listener {
        void onState(int state);

        void onData(byte[] data);
    }

    public static CameraViewListener wrap(Listener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 3934, new Class[]{Listener.class}, CameraViewListener.class);
        // A Robust patch can return a different CameraViewListener, so callers should not assume a
        // ListenerWrapper.
        return proxy.isSupported ? (CameraViewListener) proxy.result : new ListenerWrapper(listener);
    }

    public ListenerWrapper(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Listener listener = this.listener;
        if (listener != null) {
            // An error is reported as state -1, with no detail.
            listener.onState(-1);
        }
    }

    @Override
    public void onStateChanged(boolean opened) {
        // The boolean is boxed as a Byte of 1 or 0 so that it matches the primitive boolean
        // signature the patch is keyed on.
        if (PatchProxy.proxy(new Object[]{new Byte(opened ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3932, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Listener listener = this.listener;
        if (listener != null) {
            // Example: opened true gives 2 and false gives 1.
            listener.onState(opened ? 2 : 1);
        }
    }

    @Override
    public void onDataReceived(byte[] bArr) {
        if (PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, 3931, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Listener listener = this.listener;
        if (listener != null) {
            // The array is passed on as received, so the listener shares it with the caller.
            listener.onData(bArr);
        }
    }
}
