/*
 * Holds the update state for offline web packages and the shared helpers that the init and
 * download tasks call. Static wrappers take the manager as an explicit argument and forward to
 * instance methods, each behind its own PatchProxy check. applyConfigUpdate merges and removes
 * configs, saves the result and clears OfflineCache. onConfigFetched either ends the update on a
 * failed fetch or hands fetched configs to PackageDownloadTask, and postFinishUpdate clears the
 * updating flag on TaskExecutor. toCacheKey reduces a URL to host, path and fragment path for
 * lookups.
 */
package app.offline.update;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.text.StringUtils;
import app.offline.OfflinePackageManager;
import app.offline.common.log.DebugLog;
import app.info.locator.PreferenceStore;
import app.tracking.ListUtils;
import app.tracking.TaskExecutor;
import app.web.resource.intercept.OfflineResourceInterceptor;
import app.web.resource.intercept.WebInterceptor;
import app.offline.update.local.ConfigUtils;
import app.offline.update.local.OfflineCache;
import app.offline.update.local.OfflineConfigStore;
import app.skeleton.impl.Services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class OfflineResourceManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set back to false only inside the runnable that postFinishUpdate posts.
     */
    public boolean updating = false;

    /**
     * Millisecond mark of the last logElapsedSince call; it starts at 0, so the first reading is
     * the whole current epoch time.
     */
    public long lastLogTime;
    public long lastCheckTime = 0;

    /**
     * Set to null by onConfigFetched when the fetch yields no configs.
     */
    public PackageConfig[] configs;
    public WebInterceptor strategy = new OfflineResourceInterceptor();

    /**
     * Static forwarders like this let callers such as OfflineInitTask log through a given manager;
     * manager must not be null because it is dereferenced directly.
     */
    public static void logMessage(OfflineResourceManager manager, String message) {
        if (PatchProxy.proxy(new Object[]{manager, message}, null, changeQuickRedirect, true, 9391, new Class[]{OfflineResourceManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.log(message);
    }

    public static void logElapsed(OfflineResourceManager manager, String message) {
        if (PatchProxy.proxy(new Object[]{manager, message}, null, changeQuickRedirect, true, 9392, new Class[]{OfflineResourceManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.logElapsedSince(message);
    }

    /**
     * Static form of applyConfigUpdate; list is passed on as the bizid removal list.
     */
    public static PackageConfig[] updateConfigs(OfflineResourceManager manager, PackageConfig[] configs, PackageConfig[] updatedConfigs, List list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{manager, configs, updatedConfigs, list}, null, changeQuickRedirect, true, 9399, new Class[]{OfflineResourceManager.class, PackageConfig[].class, PackageConfig[].class, List.class}, PackageConfig[].class);
        if (proxyResult.isSupported) {
            return (PackageConfig[])proxyResult.result;
        }
        return manager.applyConfigUpdate(configs, updatedConfigs, list);
    }

    public static void finishUpdate(OfflineResourceManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 9395, new Class[]{OfflineResourceManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.postFinishUpdate();
    }

    /**
     * A null array means the fetch failed: configs are cleared and the update ends at once;
     * otherwise PackageDownloadTask is submitted with the fetched configs and the update is not
     * ended here.
     */
    public static void onConfigFetched(OfflineResourceManager manager, PackageConfig[] fetchedConfigs) {
        if (PatchProxy.proxy(new Object[]{manager, fetchedConfigs}, null, changeQuickRedirect, true, 9398, new Class[]{OfflineResourceManager.class, PackageConfig[].class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(manager);
        if (PatchProxy.proxy(new Object[]{fetchedConfigs}, manager, changeQuickRedirect, false, 9387, new Class[]{PackageConfig[].class}, Void.TYPE).isSupported) {
            return;
        }
        manager.logElapsedSince("拉取离线包接口耗时");
        if (fetchedConfigs == null) {
            manager.log("offline-> 更新离线包配置接口返回错误");
            manager.configs = null;
            manager.postFinishUpdate();
            return;
        }
        TaskExecutor.submit(new PackageDownloadTask(manager, fetchedConfigs));
    }

    public final void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9390, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DebugLog.log("[%s] %s", "ResourceManager", message);
    }

    @NonNull
    public final String toCacheKey(@Nullable String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 9379, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        StringBuilder s = new StringBuilder();
        String h = uri.getHost();
        if (h != null) {
            s.append(h);
        }
        String p = uri.getPath();
        if (p != null) {
            s.append(p);
        }
        String f = uri.getFragment();
        if (!TextUtils.isEmpty(f)) {
            // The fragment is reparsed as a URI so a query inside it is cut off by getPath.
            uri = Uri.parse(f);
            p = uri.getPath();
            if (p != null) {
                s.append("#").append(p);
            }
        }
        return s.toString();
    }

    /**
     * Returns false while OfflinePackageManager is not ready; otherwise reads the
     * webview_offline_switch preference, passing OfflinePackageManager.isOfflineEnabled() as the
     * default to getBoolean.
     */
    public boolean isOfflineEnabled() {
        PreferenceStore configManager;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9376, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        if (!OfflinePackageManager.isReady()) {
            return false;
        }
        configManager = PreferenceStore.get();

        boolean defaultConfigValue = true;
        PatchProxyResult defaultConfigValueResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9377, new Class[0], Boolean.TYPE);
        if (defaultConfigValueResult.isSupported){
            defaultConfigValue = (Boolean)defaultConfigValueResult.result;
        } else {
            if(OfflinePackageManager.isOfflineEnabled()){
                defaultConfigValue =  true;
            }else{
                defaultConfigValue =  false;
            }
        }

        return configManager.getBoolean("webview_offline_switch", defaultConfigValue);
    }

    public final void postFinishUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag reset and end log run on TaskExecutor rather than on the caller's thread.
        TaskExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (runnableInspect != null) {
                    runnableInspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9402, new Class[0], Void.TYPE).isSupported) {
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                    return;
                }
                updating = false;
                logMessage(OfflineResourceManager.this, "-----------------离线包更新结束-----------------");
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            }
        });
    }

    /**
     * Example: with lastLogTime 1000 and the clock at 1350 it logs the message followed by ":350",
     * then moves lastLogTime to 1350, so consecutive calls report per-step durations.
     */
    public final void logElapsedSince(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9389, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        long time = System.currentTimeMillis();
        log(StringUtils.newBuilderThreeStrings("offline-> ", message, ":").append(time - lastLogTime).toString());
        lastLogTime = time;
    }

    @WorkerThread
    public final PackageConfig[] applyConfigUpdate(PackageConfig[] configs, PackageConfig[] updatedConfigs, List<String> bizidList) {
        // The whole method runs under the manager's monitor, so concurrent callers cannot
        // interleave their merge, save and cache eviction.
        synchronized (this) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configs, updatedConfigs, bizidList}, this, changeQuickRedirect, false, 9383, new Class[]{PackageConfig[].class, PackageConfig[].class, List.class}, PackageConfig[].class);
            if (proxyResult.isSupported) {
                return (PackageConfig[])proxyResult.result;
            }
            // A null base array returns at once, skipping the save and the cache eviction.
            if (configs == null) {
                return null;
            }
            // An update whose bizid already exists replaces that entry by removing it and
            // appending the new one, so order shifts; with bizid and version written together,
            // [a1, b1] updated with [b2, c1] becomes [a1, b2, c1].
            if (updatedConfigs != null) {
                log("offline-> 需要更新的配置:" + Arrays.toString(updatedConfigs));
                ArrayList<OfflineConfig> result = new ArrayList<>();
                Collections.addAll(result, configs);
                List<String> existingBizIds = ConfigUtils.getBizIds(configs);
                int i;
                int size = updatedConfigs.length;
                for (i = 0; i < size; i++) {
                    OfflineConfig config = updatedConfigs[i];
                    if (existingBizIds.contains(config.getBizid())) {
                        result.remove(ConfigUtils.indexOf(result, config.getBizid()));
                        result.add(config);
                    } else {
                        result.add(config);
                    }
                }
                // Copied back into a PackageConfig array; the casts hold because every element
                // came from a PackageConfig array.
                configs = new PackageConfig[result.size()];
                for (i = 0; i < result.size(); i++) {
                    configs[i] = (PackageConfig) result.get(i);
                }
            }
            if (ListUtils.size(bizidList) > 0) {
                DebugLog.warn("offline-> 需要删除的配置:" + bizidList);
                // Only configs whose bizid is not in the list are kept; bizids with no matching
                // config are ignored.
                ArrayList<PackageConfig> result = new ArrayList<>();
                int len2 = configs.length;
                for (int index = 0; index < len2; index++) {
                    PackageConfig config = configs[index];
                    if (!bizidList.contains(config.getBizid())) {
                        result.add(config);
                    }
                }
                configs = result.toArray(new PackageConfig[0]);
            }
            log("offline-> 写配置到文件, " + Arrays.toString(configs));
            // If saving fails, null is returned and OfflineCache is left as it was, so callers
            // that assign the result get null instead of the merged array.
            if (!OfflineConfigStore.saveConfigs(configs)) {
                DebugLog.warn("offline-> 写配置到文件 failed");
                return null;
            }
            log("offline-> 写配置到文件 success" + Arrays.toString(configs));
            // 清空缓存
            if (!PatchProxy.proxy(new Object[0], null, OfflineCache.changeQuickRedirect, true, 9429, new Class[0], Void.TYPE).isSupported) {
                LruCache<String, List<String>> cache = OfflineCache.cache;
                if (cache != null) {
                    try {
                        cache.evictAll();
                    } catch (Throwable e) {
                        Services.errorReporter().report("offline->", e);
                    }
                }
            }
            return configs;
        }
    }
}
