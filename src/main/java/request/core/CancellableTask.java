package request.core;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 可取消的
 */

public abstract class CancellableTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前 child 所有的孩子
     */
    public Set<CancellableTask> children = new HashSet<>();

    /**
     * cancel sets this before onCancel runs and before the children are visited.
     */
    public volatile boolean cancelled = false;

    public abstract void onCancel();

    /**
     * A second call returns early. The order is: set the flag, run the task's own onCancel, take a
     * copy of the children and clear the set, then cancel each child depth first. The lock is
     * released before the children are cancelled, so locks go only from child to parent (a
     * ChildTask's onCancel calls its parent's removeChild).
     */
    public final void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 9679, new Class[0], Void.TYPE).isSupported) {
            Set<CancellableTask> snapshot;
            synchronized (this) {
                if (this.isCancelled()) {
                    return;
                }
                this.cancelled = true;
                this.onCancel();
                snapshot = new HashSet<>(this.children);
                this.children.clear();
            }
            Iterator iterator = snapshot.iterator();

            while(iterator.hasNext()) {
                CancellableTask child = (CancellableTask)iterator.next();
                child.cancel();
            }
        }
    }

    public final synchronized boolean isCancelled() {
        return this.cancelled;
    }

    public final synchronized boolean removeChild(CancellableTask child) {
        Object proxyResult = PatchProxy.proxy(new Object[]{child}, this,
                changeQuickRedirect, false, 9681, new Class[]{CancellableTask.class}, Boolean.TYPE);
        // Returns true when this task is cancelled, without removing anything, or when the child
        // was present and removed. It returns false only when the task is live and the child is
        // absent.
        return ((PatchProxyResult)proxyResult).isSupported ?
                (Boolean)((PatchProxyResult)proxyResult).result : !this.isCancelled() && !this.children.remove(child) ? false : true;
    }

    public static class Factory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Factory() {
        }

        /**
         * The returned task has no children and no cancel behaviour beyond setting the flag.
         */
        public CancellableTask create(final boolean flag, @NonNull String tag) {
            Object proxyResult = PatchProxy.proxy(new Object[]{new Byte((byte)(flag ? 1 : 0)), tag},
                    this, changeQuickRedirect, false, 9682, new Class[]{Boolean.TYPE, String.class},
                    CancellableTask.class);

            return ((PatchProxyResult)proxyResult).isSupported ? (CancellableTask)((PatchProxyResult)proxyResult).result : new CancellableTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                    if (!PatchProxy.proxy(new Object[0],
                            this, changeQuickRedirect, false, 9683, new Class[0], Void.TYPE).isSupported) {
                        boolean captured = flag;
                    }
                }
            };
        }
    }
}
