/*
 * Runnable that shows or hides the fragment's mongoliaLayer view: hidden true sets it GONE and
 * false sets it VISIBLE. Each run is wrapped by the NBS inspector's preRunMethod and sufRunMethod
 * hooks, and the closing hook runs on both the early return and the normal path.
 */
package app.imei.fragment.listener;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment;

@NBSInstrumented
public class CameraVisibilityRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraImeiFragment fragment;
    public final boolean hidden;

    @Override // java.lang.Runnable
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // A handled PatchProxy redirect returns early but still calls sufRunMethod, so the earlier
        // preRunMethod always gets its matching closing call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0], void.class).isSupported) {
            NBSRunnableInspect patchedInspect = this.runnableInspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return;
        }
        this.fragment.mongoliaLayer.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        NBSRunnableInspect finishedInspect = this.runnableInspect;
        if (finishedInspect != null) {
            finishedInspect.sufRunMethod();
        }
    }

    public CameraVisibilityRunnable(CameraImeiFragment fragment, boolean hidden) {
        this.fragment = fragment;
        this.hidden = hidden;
        // Each instance gets its own inspector, and the field is transient, so Java serialization
        // leaves it out.
        this.runnableInspect = new NBSRunnableInspect();
    }

    public transient NBSRunnableInspect runnableInspect;
}
