/*
 * Keeps one shared manager, built lazily through InstanceHolder, that coordinates offline-package
 * and skeleton-screen config updates. The static methods read that single instance, and its ready
 * flag gates fetching and updating. scheduleFetch debounces requests on a Handler, and the delayed
 * LazyFetchRunnable then calls prepareOfflineResources. That method makes sure the root cache
 * directory exists before handing both updates to TaskExecutor. Each update is skipped while its
 * manager's updating flag is set or within two minutes of its last recorded time. The skeleton
 * update posts the screen size to fetch its config.
 */
package app.offline;

import android.os.Handler;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import web.offline.cache.CachePaths;
import web.offline.cache.OfflineConfig2;
import app.offline.common.log.DebugLog;
import app.network.NetworkCallback;
import app.network.NetworkClient;
import app.info.locator.AppContext;
import app.tracking.TaskExecutor;
import app.offline.update.OfflineResourceManager;
import app.offline.update.OfflineInitTask;
import app.offline.update.local.OfflineLocalInit;
import app.offline.ability.skeleton.SkeletonConfigCallback;
import app.offline.ability.skeleton.SkeletonManager;
import okhttp3.FormBody;

import java.io.File;

/**
 * 集中管理离线包及骨架屏数据
 **/
public class OfflinePackageManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gates scheduleFetch, prepareOfflineResources, isOfflineEnabled and both update steps; while
     * it is false they either return without doing work or return false.
     */
    public boolean ready = false;

    /**
     * isOfflineEnabled reports true only when both this and ready are set.
     */
    public boolean enabled = false;

    /**
     * 离线包更新管理类
     */
    public OfflineResourceManager packageUpdater = new OfflineResourceManager();

    /**
     * 离线骨架屏更新管理类
     */
    public SkeletonManager skeletonUpdater = new SkeletonManager();

    /**
     * 用于延迟执行拉取任务
     */
    public Handler handler = new Handler();

    /**
     * 延迟执行的拉取任务
     */
    public Runnable fetchTask = new LazyFetchRunnable(this);

    public OfflineConfig2 config;

    /**
     * The JVM initializes this holder on first use, so instance is built once, lazily, under the
     * class-initialization lock.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The instance is created on whichever thread first touches the holder. Its no-argument
         * Handler binds to that thread's Looper, so that thread needs one, and fetchTask later
         * runs on it.
         */
        public static OfflinePackageManager instance = new OfflinePackageManager();
    }

    /**
     * 离线包和骨架屏资源配置等准备工作
     */
    public static void prepareOfflineResources() {
        // Stays false unless the root directory already exists, mkdir succeeds, or a patch
        // supplies the answer.
        boolean result = false;
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When not ready, there is no directory check and no update work.
        if (!isReady()) {
            return;
        }
        // 确保离线包根目录存在
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, OfflineLocalInit.changeQuickRedirect, true, 9419, new Class[0], Boolean.TYPE);
        // A patch registered on OfflineLocalInit can supply the directory result in place of the
        // check below.
        if (patchResult.isSupported) {
            result = (Boolean) patchResult.result;
        } else {
            // mkdir creates only the last path element, so a missing parent makes it fail and the
            // error branch runs.
            File rootDir = new File(CachePaths.ROOT_DIR);
            if (!rootDir.exists()) {
                OfflineLocalInit.log("\u521b\u5efa\u79bb\u7ebf\u5305\u6839\u76ee\u5f55");
                if (!rootDir.mkdir()) {
                    DebugLog.error("\u79bb\u7ebf\u5305\u6839\u76ee\u5f55\u521b\u5efa\u5931\u8d25");
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        // Without the root directory, nothing is queued.
        if (!result) {
            return;
        }
        // Both update steps run inside this one runnable handed to TaskExecutor: the package
        // update first, then the skeleton config.
        TaskExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspect = this.runnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                // Even when a patch takes over, sufRunMethod is still called to match
                // preRunMethod.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9371, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect inspectAfter = this.runnableInspect;
                    if (inspectAfter != null) {
                        inspectAfter.sufRunMethod();
                    }
                    return;
                }
                // 离线包更新
                OfflineResourceManager updater = OfflinePackageManager.getPackageUpdater();
                // Readiness is checked again because the runnable can run later than the check
                // above.
                if (!PatchProxy.proxy(new Object[0], updater, OfflineResourceManager.changeQuickRedirect, false, 9380, new Class[0],
                        Void.TYPE).isSupported && OfflinePackageManager.isReady()) {
                    // With the updater's offline switch off, the step only logs.
                    if (!updater.isOfflineEnabled()) {
                        updater.log("offline-> \u79bb\u7ebf\u5f00\u5173\u5173\u95ed\u72b6\u6001\uff0c\u76f4\u63a5\u8fd4\u56de");
                    } else if (!updater.updating) {
                        // 120000 ms is two minutes: a run 90 s after lastCheckTime is logged and
                        // skipped, while a run at 150 s starts an update.
                        if (System.currentTimeMillis() - updater.lastCheckTime < 120000L) {
                            updater.log("\u8ddd\u79bb\u4e0a\u6b21\u66f4\u65b0\u5c0f\u4e8e\u6700\u5c0f\u65f6\u95f4\u95f4\u9694\uff0c\u4e0d\u66f4\u65b0");
                        } else {
                            // The flag is set before submitting, so a later run arriving while
                            // this update is pending does nothing.
                            updater.updating = true;
                            updater.lastLogTime = System.currentTimeMillis();
                            updater.log("-----------------\u79bb\u7ebf\u5305\u66f4\u65b0\u5f00\u59cb-----------------");
                            // OfflineInitTask receives the same updater and is submitted to
                            // TaskExecutor.
                            TaskExecutor.submit(new OfflineInitTask(updater));
                        }
                    }
                }
                // 骨架屏配置更新
                SkeletonManager updater2 = OfflinePackageManager.getSkeletonUpdater();
                // Runs regardless of what the package step decided, with the same patch, ready and
                // in-flight guards.
                if (!PatchProxy.proxy(new Object[0], updater2, SkeletonManager.changeQuickRedirect, false, 9453, new Class[0],
                        Void.TYPE).isSupported && OfflinePackageManager.isReady() && !updater2.updating) {
                    // Uses the same two-minute window, measured from lastUpdateTime.
                    if (System.currentTimeMillis() - updater2.lastUpdateTime < 120000L) {
                        updater2.log("\u8ddd\u79bb\u4e0a\u6b21\u66f4\u65b0\u5c0f\u4e8e\u6700\u5c0f\u65f6\u95f4\u95f4\u9694\uff0c\u4e0d\u66f4\u65b0");
                    } else {
                        updater2.updating = true;
                        // The current display width and height in pixels go into the ratioWidth
                        // and ratioHeight form fields of the config request.
                        DisplayMetrics metrics = AppContext.INSTANCE.getContext().getResources().getDisplayMetrics();
                        int widthPixels = metrics.widthPixels;
                        int heightPixels = metrics.heightPixels;
                        SkeletonConfigCallback callback = new SkeletonConfigCallback(updater2);
                        // A Robust patch on NetworkClient can take over this request; in that case
                        // nothing is posted here and updating stays set as above.
                        if (!PatchProxy.proxy(new Object[]{widthPixels, heightPixels, callback}, null, NetworkClient.changeQuickRedirect, true, 9508,
                                new Class[]{Integer.TYPE, Integer.TYPE, NetworkCallback.class}, Void.TYPE).isSupported) {
                            // The response goes to a SkeletonConfigCallback built around updater2.
                            NetworkClient.post("https://h5offline.example/api/zzoffline/getskeletonconfig",
                                    new FormBody.Builder().add("ratioWidth", String.valueOf(widthPixels))
                                            .add("ratioHeight", String.valueOf(heightPixels)).build(), callback);
                        }
                    }
                }
                NBSRunnableInspect inspectAfter = this.runnableInspect;
                if (inspectAfter != null) {
                    inspectAfter.sufRunMethod();
                }
            }
        });
    }

    /**
     * @return 离线包正处于运行状态
     */
    public static boolean isOfflineEnabled() {
        // Returns true only when the shared instance is both ready and enabled, unless a patch
        // returns its own value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9360, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!isReady() || !InstanceHolder.instance.enabled) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isReady() {
        // Reads the shared instance's ready flag; scheduleFetch, prepareOfflineResources and both
        // update steps all check it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9368, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!InstanceHolder.instance.ready) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 延迟执行离线包更新检查资源逻辑
     */
    public static void scheduleFetch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isReady()) {
            // Removing the pending task before posting again debounces calls: calls at 0, 200 and
            // 400 ms leave one run at 900 ms. When not ready, nothing is queued and an already
            // pending task is left in place.
            InstanceHolder.instance.handler.removeCallbacks(InstanceHolder.instance.fetchTask);
            InstanceHolder.instance.handler.postDelayed(InstanceHolder.instance.fetchTask, 500);
        }
    }

    public static OfflineResourceManager getPackageUpdater() {
        // Returns the same OfflineResourceManager the update runnable uses, unless a patch
        // supplies another.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9366, new Class[0], OfflineResourceManager.class);
        if (result.isSupported) {
            return (OfflineResourceManager) result.result;
        }
        return InstanceHolder.instance.packageUpdater;
    }

    public static SkeletonManager getSkeletonUpdater() {
        // Returns the same SkeletonManager the update runnable uses, unless a patch supplies
        // another.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9367, new Class[0], SkeletonManager.class);
        if (result.isSupported) {
            return (SkeletonManager) result.result;
        }
        return InstanceHolder.instance.skeletonUpdater;
    }
}
