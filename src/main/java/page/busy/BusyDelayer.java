/*
 * Delays putting the activity into its busy state. scheduleBusy posts one shared BusyTask to a
 * main-looper Handler, and only when that task runs does it call activity.setOnBusy(true, busy).
 * The pending flag links the three methods: scheduleBusy sets it, and both BusyTask.run and
 * cancelBusy clear it. So at most one task is queued at a time, and a cancel made before the delay
 * ends means setOnBusy is never called for that request.
 */
package page.busy;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.base.page.BaseActivity;

/**
 * desc   : 延时反馈
 */
public class BusyDelayer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final BaseActivity activity;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final BusyTask busyTask = new BusyTask();

    /**
     * True from the moment the task is posted until it runs or is cancelled, which keeps the same
     * Runnable from being queued twice.
     */
    public boolean pending = false;

    public BusyDelayer(BaseActivity activity) {
        this.activity = activity;
    }

    @NBSInstrumented
    public class BusyTask implements Runnable {
        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

        /**
         * Stored by scheduleBusy just before posting. A later call made while a task is pending
         * does not overwrite it, so the first value wins: scheduleBusy(false) followed by
         * scheduleBusy(true) within the delay runs with false.
         */
        public boolean busy = true;

        @Override
        public void run() {
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 269, new Class[0], Void.TYPE).isSupported) {
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
                return;
            }
            // Cleared before setOnBusy, so a scheduleBusy made after this point can post the task
            // again.
            pending = false;
            activity.setOnBusy(true, busy);
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
        }
    }

    /**
     * 延时 500ms 后执行，已有待执行的任务时忽略
     */
    public final void scheduleBusy(boolean busy) {
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 266, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!pending) {
            pending = true;
            busyTask.busy = busy;
            handler.postDelayed(busyTask, 500);
        }
    }

    /**
     * 取消尚未执行的延时任务
     */
    public final void cancelBusy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pending) {
            pending = false;
            // Only one post of busyTask can be queued while pending is true, so this removes
            // exactly that post.
            handler.removeCallbacks(busyTask);
        }
    }
}
