/*
 * Makes execute final and drops parentTask: both the patch proxy and the super call receive null,
 * so requests from these services are never attached to a parent task and are not cancelled with
 * it.
 */
package request.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

public abstract class ApiServiceBase<K> extends ApiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    final public <T> void execute(CancellableTask parentTask, IReqWithEntityCaller<T> caller) {
        if (!PatchProxy.proxy(new Object[]{null, caller}, this, changeQuickRedirect, false,
                9700, new Class[]{CancellableTask.class, IReqWithEntityCaller.class},
                Void.TYPE).isSupported ) {
            super.execute((CancellableTask) null, caller);
        }
    }
}
