/*
 * Runs the delayed fetch: logs the run and calls OfflinePackageManager.prepareOfflineResources,
 * wrapped in the NBS runnable inspector's pre-run and post-run calls.
 */
package app.offline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.offline.common.log.DebugLog;

@NBSInstrumented
public class LazyFetchRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    public LazyFetchRunnable(OfflinePackageManager offlinePackageManager) {
    }

    @Override
    public void run() {
        // preRunMethod is called before the patch check, so both exit paths below call
        // sufRunMethod to keep the pair balanced.
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // When a Robust patch handles run, the post-run call still happens before returning.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9370, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect inspectAfter = this.runnableInspect;
            if (inspectAfter != null) {
                inspectAfter.sufRunMethod();
            }
            return;
        }
        DebugLog.log("[%s] %s", "ZZWebResource", "mLazyFetchRunnable run");
        // Does nothing further unless the manager is ready and the root directory exists; after
        // that the update work continues on TaskExecutor.
        OfflinePackageManager.prepareOfflineResources();
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
