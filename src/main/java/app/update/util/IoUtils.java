/*
 * Closes a Closeable while swallowing only IOException, so callers can close resources in finally
 * blocks without a nested try. Runtime exceptions from close still propagate.
 */
package app.update.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, so a caller may pass a resource that was never opened.
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 4632, new Class[]{Closeable.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException unused) {
        }
    }
}
