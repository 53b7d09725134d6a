/*
 * Runs each submitted task on a new thread of its own. The constructor ignores its argument, and a
 * null command is dropped. SaveImageTask passes this as the subscriber executor, so the bitmap
 * file write runs off the calling thread.
 */
package app.preview.save;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalMediaView;

import java.util.concurrent.Executor;

@SuppressWarnings("Convert2Lambda")
public class DirectExecutor implements Executor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DirectExecutor(OriginalMediaView mediaView) {

    }

    @Override
    public void execute(@Nullable Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 1085, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (command != null) {
            new Thread(command).start();
        }
    }
}
