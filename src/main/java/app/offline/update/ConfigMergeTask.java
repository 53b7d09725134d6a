/*
 * Compares the server's offline configs with the local ones, works out which business ids to
 * download and which to drop, and stores the merged array on the manager. Removed ids lose their
 * resource directory and cache entry before the manager's array is rebuilt. The result is then
 * written to manager.configs and logged. With nothing to update, the round ends through
 * postFinishUpdate; otherwise the ids go on to a PackageFetchTask that requests their packages.
 */
package app.offline.update;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.webview.container.network.NetworkResponse;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.logging.Logger2;
import app.offline.update.local.ConfigUtils;
import app.offline.update.local.OfflineCache;
import app.offline.update.local.OfflineConfigStore;
import web.offline.cache.CachePaths;
import app.tracking.ListUtils;
import app.tracking.FileUtils;
import app.tracking.TaskExecutor;
import app.tracking.WebLog;
import app.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ConfigMergeTask implements Runnable {
    public final ConfigFetchCallback callback;
    public final NetworkResponse response;

    public ConfigMergeTask(ConfigFetchCallback callback, NetworkResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // The runnableInspect calls bracket the run: sufRunMethod is repeated on the early return
        // so each preRunMethod gets its pair.
        if (this.runnableInspect != null) {
            this.runnableInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9406, new Class[0], Void.TYPE).isSupported) {
            if (this.runnableInspect != null) {
                this.runnableInspect.sufRunMethod();
            }
            return;
        }
        OfflineResourceManager manager = this.callback.manager;
        OfflineConfig[] respData = (OfflineConfig[]) this.response.getRespData();
        PackageConfig[] configs = this.callback.configs;
        // These two guards are the manager's static and instance redirect points for the merge; if
        // either is supported, the whole merge is skipped and only sufRunMethod runs.
        if (!PatchProxy.proxy(new Object[]{manager, respData, configs}, null, OfflineResourceManager.changeQuickRedirect, true, 9396,
                new Class[]{OfflineResourceManager.class, OfflineConfig[].class, PackageConfig[].class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{respData, configs}, manager, OfflineResourceManager.changeQuickRedirect, false, 9385,
                    new Class[]{OfflineConfig[].class, PackageConfig[].class}, Void.TYPE).isSupported) {
                ArrayList<String> updateIds = new ArrayList<>();
                ArrayList<String> removeIds = new ArrayList<>();
                if (configs != null) {
                    // local configs whose version differs from the server's need an update
                    for (OfflineConfig local : configs) {
                        // Because of the break, only the first remote entry with the same non-null
                        // bizid counts, and TextUtils.equals treats two null versions as equal.
                        // Example: local shop v1 against remote shop v2 adds shop to updateIds and
                        // sets the local version to v2.
                        for (OfflineConfig remote : respData) {
                            if (local.getBizid() == null || remote.getBizid() == null
                                    || !local.getBizid().equals(remote.getBizid())) {
                                continue;
                            }
                            if (!TextUtils.equals(local.getVer(), remote.getVer())) {
                                updateIds.add(local.getBizid());
                                // setVer changes the local entry in place, so the array later
                                // stored in manager.configs already holds the server version
                                // before any package is fetched.
                                local.setVer(remote.getVer());
                            }
                            break;
                        }
                    }
                    // local configs the server no longer lists get removed
                    for (OfflineConfig local : configs) {
                        if (!ConfigUtils.getBizIds(respData).contains(local.getBizid())) {
                            removeIds.add(local.getBizid());
                        }
                    }
                }
                // server configs not known locally need a download
                for (OfflineConfig remote : respData) {
                    if (!ConfigUtils.getBizIds(configs).contains(remote.getBizid())) {
                        updateIds.add(remote.getBizid());
                    }
                }
                if (removeIds.size() > 0) {
                    manager.log("offline-> 需要删除的本地离线业务组" + removeIds);
                    if (!PatchProxy.proxy(new Object[]{removeIds}, null, OfflineConfigStore.changeQuickRedirect, true, 9424,
                            new Class[]{List.class}, Void.TYPE).isSupported) {
                        Logger2.log("offline-> 删除离线包 " + removeIds);
                        for (String bizId : removeIds) {
                            // Each directory is RESOURCE_DIR, a separator and the bizId, so
                            // "/x/offline" and "shop" give "/x/offline/shop".
                            FileUtils.delete(new File(StringUtils.appendTwoStrings(new StringBuilder().append(CachePaths.RESOURCE_DIR),
                                    File.separator, bizId)));
                        }
                    }
                    // The disk deletion above sits behind its own guard, but the cache removal and
                    // the rebuild through applyConfigUpdate run either way.
                    OfflineCache.removeConfigs(removeIds);
                    configs = manager.applyConfigUpdate(configs, null, removeIds);
                }
                // Assigned even when nothing was removed, so the version changes made in the first
                // loop reach the manager.
                manager.configs = configs;
                manager.log(StringUtils.newBuilderWithString("offline-> 现在内存配置：").append(Arrays.toString(configs))
                        .toString());
                manager.logElapsedSince("处理离线配置耗时");
                // State 0 here marks a round that needs no download.
                if (ListUtils.isEmpty(updateIds)) {
                    WebLog.trace("mOfflinePage", "mOfflineState", "state", "0");
                    manager.postFinishUpdate();
                } else {
                    manager.log("offline-> 请求升级离线业务组" + updateIds);
                    TaskExecutor.execute(new PackageFetchTask(manager, updateIds));
                }
            }
        }
        if (this.runnableInspect != null) {
            this.runnableInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect() ;
    static public ChangeQuickRedirect changeQuickRedirect;

}
