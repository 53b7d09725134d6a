/*
 * Func1 that returns the result of its wrapped FutureTask, first running the task on the calling
 * thread. The input is only cast and never used. If the task fails, the stack trace is printed and
 * the result is null.
 */
package app.base.prefs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.FutureTask;

import rx.functions.Func1;

public class FutureTaskAction implements Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final FutureTask task;

    public FutureTaskAction(FutureTask task) {
        this.task = task;
    }

    @Override
    public Object call(Object o) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13832, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Any argument other than a Runnable or null throws ClassCastException here, outside the
        // try.
        PatchProxyResult proxyResult1 = PatchProxy.proxy(new Object[]{(Runnable) o}, this, changeQuickRedirect, false, 13831, new Class[]{Runnable.class}, Object.class);
        if (proxyResult1.isSupported) {
            return proxyResult1.result;
        } else {
            try {
                // A FutureTask runs at most once, so a repeat call skips the work and get returns
                // the first result.
                task.run();

                return task.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
