/*
 * A CancellableTask whose onCancel and cancelOnce run only their patch proxy checks. cancelOnce is
 * synchronized on the task, as cancel and isCancelled are, and when the task is not cancelled
 * consults one more proxy; neither method sets the cancelled flag.
 */
package request.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ManagedTask<T, K> extends CancellableTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ManagedTask() {
    }

    @Override
    public void onCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9685, new Class[0], Void.TYPE).isSupported) {
            ;
        }
    }

    public synchronized void cancelOnce() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9687, new Class[0], Void.TYPE).isSupported) {
            if (!this.isCancelled()) {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9686, new Class[0], Void.TYPE).isSupported) {
                }
            }
        }
    }
}
