/*
 * Reports a caught exception together with a message to the Bugly crash-report service.
 */
package boot.crash;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.bugly.crashreport.CrashReport;

public final class CrashLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void logException(@NonNull String msg, Throwable e) {
        if (PatchProxy.proxy(new Object[]{msg, e}, this, changeQuickRedirect, false, 5315, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The message and cause are wrapped in a new Throwable so the report carries both. Any
            // failure while reporting is printed and swallowed, never thrown to the caller.
            CrashReport.postCatchedException(new Throwable(msg, e));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
