/*
 * Singleton used during boot to raise boot failures. In debug mode raise throws a BootException;
 * outside debug it only consults the patch hook.
 */
package boot.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.core.boot.BootException;

import app.lib.core.boot.BootDebug;

public final class BootLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final BootLogger INSTANCE = new BootLogger();

    public final void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    public final void raise(String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{msg, throwable}, this, changeQuickRedirect, false, 5390, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Debug mode turns the failure into a BootException. It keeps the throwable as the cause
        // when one is given, and a null throwable gives an exception with only the message.
        if (BootDebug.isDebug()) {
            if (throwable != null) {
                throw new BootException(msg, throwable);
            } else {
                throw new BootException(msg);
            }
        } else {
            // outside debug only the patch hook is consulted; nothing else is done
            PatchProxy.proxy(new Object[]{msg, throwable}, this, changeQuickRedirect, false, 5388, new Class[]{String.class, Throwable.class}, Void.TYPE);
        }
    }
}
