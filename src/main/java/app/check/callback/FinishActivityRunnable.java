/*
 * Runnable that OcrResultCallback posts with a delay; it finishes the ClipViewFragment's host
 * activity if the fragment still has one when the runnable executes. Each run is bracketed by
 * preRunMethod and sufRunMethod on its NBSRunnableInspect.
 */
package app.check.callback;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.huntersopentandard.business.check.fragment.ClipViewFragment;

@NBSInstrumented
public class FinishActivityRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClipViewFragment fragment;
    /**
     * Being transient, this field is null in a deserialized instance, which is why every use is
     * null-checked.
     */
    public transient NBSRunnableInspect runnableInspect;

    public FinishActivityRunnable(ClipViewFragment fragment) {
        this.fragment = fragment;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // When a patch handles run, sufRunMethod is still called before returning, so pre and suf
        // stay paired.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2927, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect patchedInspect = this.runnableInspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return;
        }
        // The fragment can detach during the posting delay, in which case getActivity() is null
        // and nothing is finished.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        NBSRunnableInspect finishedInspect = this.runnableInspect;
        if (finishedInspect != null) {
            finishedInspect.sufRunMethod();
        }
    }
}
