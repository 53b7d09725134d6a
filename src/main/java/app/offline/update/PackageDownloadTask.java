/*
 * Downloads and unpacks each package config, tracing every step per bizid, then merges the results
 * into the manager's configs. Failed ids are collected and passed with the new configs to
 * updateConfigs. Its result is assigned to manager.configs inside a runnable given to
 * TaskExecutor.execute. finishUpdate is called after the loop and the hand-off, or after an
 * exception was reported.
 */
package app.offline.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.offline.update.local.OfflineCache;
import app.offline.update.local.OfflineConfigStore;
import app.skeleton.impl.Services;
import app.tracking.TaskExecutor;
import app.tracking.WebLog;

import java.util.ArrayList;

@NBSInstrumented
public class PackageDownloadTask implements Runnable{
    /**
     * Package entries from the server reply that are to be downloaded; the manager's own configs
     * are read separately at merge time.
     */
    public final PackageConfig[] configs;
    public final OfflineResourceManager manager;

    public PackageDownloadTask(OfflineResourceManager manager, PackageConfig[] configs) {
        this.manager = manager;
        this.configs = configs;
    }

    @Override
    public void run() {
        if (this.runnableInspect != null) {
            this.runnableInspect.preRunMethod();
        }
        // A supported redirect skips the whole download, and sufRunMethod is still called so the
        // inspect pair stays balanced.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 9411, new Class[0], Void.TYPE).isSupported) {
            if (this.runnableInspect != null) {
                this.runnableInspect.sufRunMethod();
            }
            return;
        }
        try {
            // Collects the bizids whose download or unzip failed. updateConfigs receives them along
            // with the new configs.
            ArrayList list = new ArrayList();
            for (PackageConfig packageConfig : this.configs) {
                // A nonzero code from downloadPackage is traced as the state and the entry skips
                // the unzip; zero traces state 0 and goes on to unpack.
                int errorCode = OfflineConfigStore.downloadPackage(packageConfig);
                if (errorCode != 0) {
                    list.add(packageConfig.getBizid());
                    WebLog.traceDetail("mOfflinePage", "mOfflineDownload", "bizid", packageConfig.getBizid(), "state", String.valueOf(errorCode));
                    continue;
                }
                WebLog.traceDetail("mOfflinePage", "mOfflineDownload", "bizid", packageConfig.getBizid(), "state", "0");
                if (OfflineCache.unzipPackage(packageConfig)) {
                    WebLog.traceDetail("mOfflinePage", "mOfflineUnZip", "bizid", packageConfig.getBizid(), "state", "0");
                    continue;
                }
                // Reached only when unzipPackage returned false; a package that downloaded but did
                // not unpack counts as failed, with unzip state -1.
                list.add(packageConfig.getBizid());
                WebLog.traceDetail("mOfflinePage", "mOfflineUnZip", "bizid", packageConfig.getBizid(), "state", "-1");
            }
            // Takes the manager's current array, the fetched configs and the failed ids; whether
            // its result is null decides the trace states in the runnable below.
            PackageConfig[] updatedConfigs = OfflineResourceManager.updateConfigs(this.manager, this.manager.configs, this.configs, list);

            TaskExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (this.runnableInspect != null) {
                        this.runnableInspect.preRunMethod();
                    }
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 9412, new Class[0], Void.TYPE).isSupported) {
                        if (this.runnableInspect != null) {
                            this.runnableInspect.sufRunMethod();
                        }
                        return;
                    }
                    // The assignment comes before the null test, so a null result also clears
                    // manager.configs and traces states -12 and -1.
                    if ((manager.configs = updatedConfigs) != null) {
                        OfflineResourceManager.logElapsed(manager, "升级离线包完成，耗时");
                        WebLog.trace("mOfflinePage", "mOfflineState", "state", "0");
                        WebLog.trace("mOfflinePage", "mOfflineUpdate", "state", "0");
                    } else {
                        OfflineResourceManager.logElapsed(manager, "升级失败，耗时");
                        WebLog.trace("mOfflinePage", "mOfflineState", "state", "-12");
                        WebLog.trace("mOfflinePage", "mOfflineUpdate", "state", "-1");
                    }
                    if (this.runnableInspect != null) {
                        this.runnableInspect.sufRunMethod();
                    }
                }
            });
        } catch (Throwable throwable) {
            Services.errorReporter().report("onLoadPackageConfig error", throwable);
        }

        OfflineResourceManager.finishUpdate(manager);
        if (this.runnableInspect != null) {
            this.runnableInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect() ;
    static public ChangeQuickRedirect changeQuickRedirect;

}
