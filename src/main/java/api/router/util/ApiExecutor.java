/*
 * Supplies the threads that api calls and results run on. A one-thread pool runs tasks one at a
 * time in submission order. A three-thread worker pool runs async calls, and a Handler posts work
 * to the main looper. One shared instance is created lazily by getInstance, using double-checked
 * locking on a volatile field.
 */
package api.router.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description 执行器
 */
@Deprecated
public class ApiExecutor {
    public static volatile ApiExecutor instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public ExecutorService singleThreadPool;
    public ExecutorService workerPool;
    public Handler mainHandler;

    public ApiExecutor() {
        singleThreadPool = Executors.newFixedThreadPool(1);
        // At most three async api calls run at once, and any others wait in the pool's queue.
        workerPool = Executors.newFixedThreadPool(3);
        // Bound to the main looper, so posted runnables run on the main thread whichever thread
        // built the executor.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ApiExecutor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9824, new Class[0], ApiExecutor.class);
        if (proxy.isSupported) {
            return (ApiExecutor) proxy.result;
        } else if (instance == null) {
            synchronized (ApiExecutor.class) {
                if (instance == null) {
                    instance = new ApiExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 工作在工作线程
     */
    public void runOnWorker(Runnable runner) {
        if (PatchProxy.proxy(new Object[]{runner}, this, changeQuickRedirect, false, 9826, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once the pool is shut down, the runnable is dropped without notice, so the api method
        // never runs and no response follows.
        if (!workerPool.isShutdown()) {
            workerPool.execute(runner);
        }
    }

    /**
     * 工作在主线程
     */
    public void runOnMain(Runnable runner) {
        if (PatchProxy.proxy(new Object[]{runner}, this, changeQuickRedirect, false, 9827, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // post returns without waiting. The runnable runs after the work already queued on the
        // main thread.
        mainHandler.post(runner);
    }
}
