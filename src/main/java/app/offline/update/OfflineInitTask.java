/*
 * Prepares the on-device offline web package and then queues a remote config request. When the
 * package directory is missing, run() creates it and the resource directory, optionally copies the
 * bundled zip out of assets and unzips it, then loads stored configs and refreshes the version
 * cache; otherwise it only loads stored configs. The loaded configs are checked against the
 * resource directory, and failing entries are removed through
 * OfflineResourceManager.applyConfigUpdate. The surviving array goes to a second runnable on
 * TaskExecutor that posts the form request with a ConfigFetchCallback. Each inline block is
 * preceded by a PatchProxy check, and a supported result from that check replaces the block.
 */
package app.offline.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.zzwebresource.entity.OfflineConfig;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.offline.OfflinePackageManager;
import web.offline.cache.PackageFiles;
import web.offline.cache.CachePaths;
import app.network.NetworkCallback;
import app.network.NetworkClient;
import app.info.locator.AppContext;
import app.tracking.FileUtils;
import app.tracking.TaskExecutor;
import app.tracking.WebLog;
import app.tracking.ZipUtils;
import app.offline.update.local.OfflineCache;
import app.offline.update.local.OfflineConfigStore;
import app.offline.update.local.OfflineLocalInit;
import app.skeleton.impl.Services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;

/**
 * 初始化本地离线资源，校验完整性后拉取远程离线包配置
 */
@NBSInstrumented
public class OfflineInitTask implements Runnable {
    /**
     * Hook slot passed to the PatchProxy check at the start of run(); the nested fetch runnable
     * has its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the nested fetch runnable, which reads it through OfflineInitTask.this; every
     * log and elapsed-time call below goes through it, so its lastLogTime marks the steps of this
     * task.
     */
    public final OfflineResourceManager manager;
    /**
     * Instrumentation probe; every exit from run() calls sufRunMethod after the opening
     * preRunMethod so the two calls stay paired.
     */
    public transient NBSRunnableInspect runnableInspect;

    public OfflineInitTask(OfflineResourceManager manager) {
        this.manager = manager;
        runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (runnableInspect != null) {
            runnableInspect.preRunMethod();
        }
        // When the hook reports a supported patch the whole task body is skipped, but sufRunMethod
        // still runs so the probe's pre and suf calls stay balanced.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9400, new Class[0], void.class).isSupported) {
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
            return;
        }
        PackageConfig[] localConfigs;
        // A missing package directory is treated as a first install: only this branch creates
        // directories, extracts the built-in package and refreshes the version cache.
        if (!(new File(CachePaths.PACKAGE_DIR)).exists()) {
            OfflineResourceManager.logMessage(manager, "offline-> 没有资源目录，开始初始化");
            // 创建资源目录
            if (!PatchProxy.proxy(new Object[0], null, OfflineLocalInit.changeQuickRedirect, true, 9417, new Class[0], void.class).isSupported) {
                File packageDir = new File(CachePaths.PACKAGE_DIR);
                if (!packageDir.exists()) {
                    packageDir.mkdir();
                }
                // mkdir results are not checked, so a directory that could not be created shows up
                // later as configs failing the completeness check.
                File bizDir = new File(CachePaths.RESOURCE_DIR);
                if (!bizDir.exists()) {
                    bizDir.mkdir();
                }
            }
            OfflineResourceManager.logMessage(manager, "offline-> 资源目录，初始化完毕");
            PatchProxyResult enabledResult = PatchProxy.proxy(new Object[0], null, OfflinePackageManager.changeQuickRedirect, true, 9362, new Class[0], boolean.class);
            // Extraction needs both a ready OfflinePackageManager and its builtInPackageEnabled
            // flag; if the manager is not ready the extraction is skipped and only stored configs
            // are loaded.
            boolean builtInEnabled = enabledResult.isSupported
                    ? (Boolean) enabledResult.result
                    : OfflinePackageManager.isReady() && OfflinePackageManager.InstanceHolder.instance.config.builtInPackageEnabled;
            if (builtInEnabled) {
                boolean success;
                PatchProxyResult initResult = PatchProxy.proxy(new Object[0], null, OfflineLocalInit.changeQuickRedirect, true, 9418, new Class[0], boolean.class);
                if (initResult.isSupported) {
                    success = (Boolean) initResult.result;
                } else {
                    PatchProxyResult extractResult = PatchProxy.proxy(new Object[0], null, OfflineLocalInit.changeQuickRedirect, true, 9420, new Class[0], boolean.class);
                    if (extractResult.isSupported) {
                        success = (Boolean) extractResult.result;
                    } else {
                        // 从assets拷贝内置离线包，再按需解压
                        File zipFile = new File(PackageFiles.PACKAGE_ZIP_PATH);
                        boolean copied = true;
                        // A zip left by an earlier run is reused as is and goes straight to
                        // unzipping; only a missing zip is copied from assets.
                        if (!zipFile.exists()) {
                            OfflineLocalInit.log("开始从assets目录中拷贝出内置离线包");
                            InputStream input = null;
                            FileOutputStream output = null;
                            try {
                                input = AppContext.INSTANCE.getContext().getAssets().open("offline/WebOffLinePackage.zip");
                                output = new FileOutputStream(zipFile);
                                // Streams the asset in 1024-byte chunks; the loop ends when read
                                // returns -1 at end of stream.
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                            } catch (Throwable e) {
                                // The partial zip is deleted so the exists() check above does not
                                // mistake it for a complete copy on the next first-install run.
                                copied = false;
                                if (zipFile.exists()) {
                                    zipFile.delete();
                                }
                                Services.errorReporter().report("copyBuiltInPackageAndUnzipIfNeed copy", e);
                            } finally {
                                // Both streams are closed here on the success and the failure path
                                // alike.
                                FileUtils.closeQuietly(input);
                                FileUtils.closeQuietly(output);
                            }
                        }
                        if (copied) {
                            File rootDir = new File(CachePaths.PACKAGE_DIR);
                            try {
                                // Reached only when the package directory was absent at task
                                // start; the zip unpacks into its own parent directory.
                                OfflineLocalInit.log("解压缩内置离线包资源");
                                // success is the boolean that ZipUtils.unzip returns; only a
                                // thrown error reaches the catch that deletes the package
                                // directory.
                                success = ZipUtils.unzip(zipFile.getAbsolutePath(), zipFile.getParent());
                            } catch (Throwable e) {
                                // Deleting that directory on unzip failure stops half-extracted
                                // files from counting as an extracted package.
                                FileUtils.deleteFile(rootDir);
                                Services.errorReporter().report("copyBuiltInPackageAndUnzipIfNeed unzip", e);
                                success = false;
                            }
                        } else {
                            success = false;
                        }
                    }
                    // Runs whether extraction came from the hook or the inline copy; on success an
                    // existing resource directory is deleted, and a failed delete is only logged.
                    File bizDir = new File(CachePaths.RESOURCE_DIR);
                    if (success) {
                        if (bizDir.exists() && !FileUtils.deleteFile(bizDir)) {
                            OfflineLocalInit.log("offline-> 删除原有资源失败");
                        }
                    } else {
                        OfflineLocalInit.log("offline-> 内置离线包提取失败");
                    }
                }
                // The tracking event records state "0" for success and "1" for failure, including
                // a failure reported by the hook.
                if (!success) {
                    OfflineResourceManager.logMessage(manager, "offline-> 内置离线包初始化失败");
                    WebLog.record("mOfflinePage", "localOfflineInit", "state", "1");
                } else {
                    OfflineResourceManager.logMessage(manager, "offline-> 内置离线包初始化成功");
                    WebLog.record("mOfflinePage", "localOfflineInit", "state", "0");
                }
            } else {
                OfflineResourceManager.logMessage(manager, "offline-> 未启用内置离线包功能");
            }
            // Configs are read only after extraction finishes, and each one is then pushed into
            // OfflineCache, a step the existing-install branch below does not take.
            localConfigs = OfflineConfigStore.loadConfigs();

            //刷新离线配置版本缓存
            for (PackageConfig config : localConfigs) {
                OfflineCache.refreshCache(config);
            }

            OfflineResourceManager.logElapsed(manager, "初始化资源耗时");
        } else {
            // Existing install: configs are read without refreshing the version cache.
            localConfigs = OfflineConfigStore.loadConfigs();
        }

        // Each logElapsed reports time since the previous mark and then resets it; on the
        // first-install path the previous mark is the call just above, so this reading is close to
        // zero.
        OfflineResourceManager.logElapsed(manager, "读取本地配置耗时");
        //校验离线包完整性
        PatchProxyResult checkResult = PatchProxy.proxy(new Object[]{manager, localConfigs}, null, OfflineResourceManager.changeQuickRedirect, true, 9393, new Class[]{OfflineResourceManager.class, PackageConfig[].class}, PackageConfig[].class);
        // A supported static hook replaces the whole check; otherwise the instance hook is tried
        // before the inline directory scan.
        if (checkResult.isSupported) {
            localConfigs = (PackageConfig[]) checkResult.result;
        } else {
            Objects.requireNonNull(manager);
            PatchProxyResult verifyResult = PatchProxy.proxy(new Object[]{localConfigs}, manager, OfflineResourceManager.changeQuickRedirect, false, 9382, new Class[]{PackageConfig[].class}, PackageConfig[].class);
            if (verifyResult.isSupported) {
                localConfigs = (PackageConfig[]) verifyResult.result;
            } else {
                // A config is kept only if RESOURCE_DIR/bizid/ver exists, is a directory and has at
                // least one entry. For example, an empty RESOURCE_DIR/abc/3 drops bizid abc. Dropped
                // ids are removed from the cache, and the stored config list is rewritten without
                // them.
                ArrayList<String> invalidBizids = new ArrayList<>();
                for (OfflineConfig config : localConfigs) {
                    PatchProxyResult validResult = PatchProxy.proxy(new Object[]{config}, null, OfflineCache.changeQuickRedirect, true, 9440, new Class[]{PackageConfig.class}, boolean.class);
                    boolean valid;
                    if (validResult.isSupported) {
                        valid = (Boolean) validResult.result;
                    } else {
                        // 版本目录存在且不为空才算完整
                        valid = false;
                        File bizDir = new File(CachePaths.RESOURCE_DIR, config.getBizid());
                        if (bizDir.exists()) {
                            File versionDir = new File(bizDir, config.getVer());
                            if (versionDir.exists() && versionDir.isDirectory()) {
                                File[] files = versionDir.listFiles();
                                // listFiles returns null on an I/O error, which is treated the
                                // same as an empty directory.
                                valid = files != null && files.length > 0;
                            }
                        }
                    }
                    if (!valid) {
                        invalidBizids.add(config.getBizid());
                    }
                }
                // When every config passes, nothing is removed and the stored config file is not
                // rewritten.
                if (invalidBizids.size() > 0) {
                    manager.log("offline-> 删除错误的list：" + invalidBizids);
                    OfflineCache.removePackages(invalidBizids);
                    // applyConfigUpdate returns null when saving fails, so localConfigs, and with
                    // it the snapshot passed to the fetch, becomes null in that case.
                    localConfigs = manager.applyConfigUpdate(localConfigs, null, invalidBizids);
                }
            }
        }
        OfflineResourceManager.logElapsed(manager, "检查本地资源完整性耗时");

        // 拉去远程离线包数据
        final PackageConfig[] snapshot = localConfigs;
        // The fetch runs on TaskExecutor, so this run() returns and calls sufRunMethod without
        // waiting for the network request.
        TaskExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (runnableInspect != null) {
                    runnableInspect.preRunMethod();
                }
                // Uses its own hook slot and probe, separate from the outer task's, with the same
                // balanced pre and suf handling.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9401, new Class[0], void.class).isSupported) {
                    if (runnableInspect != null) {
                        runnableInspect.sufRunMethod();
                    }
                    return;
                }
                OfflineResourceManager target = OfflineInitTask.this.manager;
                // Three nested hook checks guard the request; a supported result at any level
                // skips the request built below.
                if (!PatchProxy.proxy(new Object[]{target, snapshot}, null, OfflineResourceManager.changeQuickRedirect, true, 9394, new Class[]{OfflineResourceManager.class, PackageConfig[].class}, void.class).isSupported) {
                    Objects.requireNonNull(target);
                    if (!PatchProxy.proxy(new Object[]{snapshot}, target, OfflineResourceManager.changeQuickRedirect, false, 9384, new Class[]{PackageConfig[].class}, void.class).isSupported) {
                        // The callback is built with the manager and the checked snapshot so the
                        // response handler has both.
                        ConfigFetchCallback callback = new ConfigFetchCallback(target, snapshot);
                        if (!PatchProxy.proxy(new Object[]{callback}, null, NetworkClient.changeQuickRedirect, true, 9509, new Class[]{NetworkCallback.class}, void.class).isSupported) {
                            FormBody.Builder builder = new FormBody.Builder();
                            PatchProxyResult typeResult = PatchProxy.proxy(new Object[0], null, OfflinePackageManager.changeQuickRedirect, true, 9359, new Class[0], String.class);
                            String type;
                            if (typeResult.isSupported) {
                                type = (String) typeResult.result;
                            } else if (OfflinePackageManager.isReady()) {
                                type = OfflinePackageManager.InstanceHolder.instance.config.offlineType;
                                if (type == null) {
                                    type = "";
                                }
                            } else {
                                type = "";
                            }
                            // Posts a form body whose single field is "type"; the outcome arrives
                            // through the callback rather than as a return value.
                            NetworkClient.post("https://offline-config.example/api/offline/getofflineconfig", builder.add("type", type).build(), callback);
                        }
                    }
                }
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            }
        });
        if (runnableInspect != null) {
            runnableInspect.sufRunMethod();
        }
    }
}
