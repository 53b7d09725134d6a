/*
 * Adapts the fetch layer's DownloadListener2 events onto a DownloadCallback that is held only
 * weakly, so this listener does not keep the callback's owner reachable. Each event first goes
 * through PatchProxy. If no redirect takes it, the event is forwarded while the referent still
 * exists and is silently dropped once it has been collected.
 */
package app.dialog.download;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dialog.fetch.DownloadListener2;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeakDownloadCallback implements DownloadListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is public and non-final; getCallback treats both a null field and a cleared
     * reference as having no callback.
     */
    public WeakReference<DownloadCallback> callback;

    public WeakDownloadCallback(@NonNull DownloadCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7345, new Class[0], void.class).isSupported) {
            return;
        }
        if (getCallback() != null) {
            getCallback().onStart();
        }
    }

    @Override
    public void onProgress(float progress, long total) {
        if (PatchProxy.proxy(new Object[]{new Float(progress), new Long(total)}, this, changeQuickRedirect, false, 7346,
                new Class[]{float.class, long.class}, void.class).isSupported) {
            return;
        }
        if (getCallback() != null) {
            getCallback().onProgress(progress);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7348, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        if (getCallback() != null) {
            getCallback().onError(t);
        }
    }

    @Override
    public boolean checkFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 7347,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getCallback() != null) {
            return getCallback().verify(file);
        }
        // With no live callback the check returns true, so the file is accepted rather than
        // rejected.
        return true;
    }

    /**
     * Returns the redirected value when PatchProxy supports the call, and otherwise the weak
     * referent, which is null after collection.
     */
    public final DownloadCallback getCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0],
                DownloadCallback.class);
        if (result.isSupported) {
            return (DownloadCallback) result.result;
        }
        return callback != null ? callback.get() : null;
    }
}
