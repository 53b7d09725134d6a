/*
 * Executor that starts a new thread for each non-null task, with no pooling or queueing; a null
 * task is ignored, and the LocalMediaView constructor argument is not kept.
 */
package app.preview.save;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaView;

import java.util.concurrent.Executor;

public class ThreadExecutor implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThreadExecutor(LocalMediaView localMediaView) {
    }

    @Override
    public void execute(@Nullable Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 872, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (command != null) {
            new Thread(command).start();
        }
    }
}
