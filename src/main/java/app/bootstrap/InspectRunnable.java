/*
 * Runnable that shows the loading dialog on its activity with a checking-in-progress message,
 * unless the class's own PatchProxy redirect handles the call. The NBS inspector's pre-run and
 * post-run hooks bracket the body on both paths.
 */
package app.bootstrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.huntersopentandard.MainActivity;

import app.dialog.helper.LoadingDialogHelper;

/**
 * 提示 - 检测中
 */
@NBSInstrumented
public class InspectRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MainActivity activity;
    /**
     * Being transient, this field is null after Java deserialization, which the null checks in run
     * tolerate.
     */
    public transient NBSRunnableInspect inspect;

    public InspectRunnable(MainActivity activity) {
        this.activity = activity;
        this.inspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspect != null) this.inspect.preRunMethod();
        {
            // Unlike the click listeners, this passes the class's own changeQuickRedirect and the
            // runnable itself as the target.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2483, new Class[0], Void.TYPE).isSupported) {
                if (this.inspect != null) this.inspect.sufRunMethod();
                return;
            }
            LoadingDialogHelper.showLoadingDialog(activity, "检测中，请稍后～", true);
        }
            if (this.inspect != null) this.inspect.sufRunMethod();
    }

}
