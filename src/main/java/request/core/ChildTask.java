/*
 * A CancellableTask that keeps a reference to its parent. On cancel it asks the parent to drop it
 * from its children and then clears parent; ApiService.execute sets parent only after the parent
 * accepted the task.
 */
package request.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * requestHub 的爹
 */
public abstract class ChildTask extends CancellableTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前的父节点
    public CancellableTask parent;

    @Override
    public void onCancel(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                9697, new Class[0], Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    9699, new Class[0], Void.TYPE).isSupported) {
                if (this.parent != null) {
                    this.parent.removeChild(this);
                }

                this.parent = null;
            }
        }
    }
}
