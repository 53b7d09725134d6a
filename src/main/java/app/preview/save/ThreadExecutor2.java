/*
 * Executor that starts a new, unpooled Thread for each non-null command, with no queue or limit; a
 * null command is dropped.
 */
package app.preview.save;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaViewV2;

import java.util.concurrent.Executor;

public class ThreadExecutor2 implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThreadExecutor2(LocalMediaViewV2 mediaView) {
    }

    @Override
    public void execute(@Nullable Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 932, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null commands are skipped rather than passed to Thread.
        if (command != null) {
            new Thread(command).start();
        }
    }
}
