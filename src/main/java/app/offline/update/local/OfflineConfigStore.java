package app.offline.update.local;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.network.client.HttpClientHolder;
import app.offline.common.log.DebugLog;
import app.skeleton.impl.Services;
import app.tracking.FileUtils;
import okhttp3.Request;
import okhttp3.Response;
import web.offline.cache.PackageFiles;

/**
 * The package config list on disk (PackageFiles.CONFIG_PATH, JSON) and the download of package
 * zips.
 */
public class OfflineConfigStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Gson GSON = new Gson();

    /**
     * Reads the stored configs and puts them in the lookup cache; no file or an unreadable one
     * gives an empty array.
     */
    public static PackageConfig[] loadConfigs() {
        File file = new File(PackageFiles.CONFIG_PATH);
        PackageConfig[] configs = null;
        if (file.exists()) {
            try {
                configs = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        PackageConfig[].class);
            } catch (Throwable e) {
                DebugLog.error("offline-> 读取配置失败", e);
            }
        }
        if (configs == null) {
            return new PackageConfig[0];
        }
        for (PackageConfig config : configs) {
            OfflineCache.refreshCache(config);
        }
        return configs;
    }

    public static boolean saveConfigs(PackageConfig[] configs) {
        File file = new File(PackageFiles.CONFIG_PATH);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(GSON.toJson(configs).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Throwable e) {
            Services.errorReporter().report("saveConfigs", e);
            return false;
        }
    }

    /**
     * Downloads the package zip to OfflineCache.zipFile(config).
     *
     * @return 0 on success, -1 without a download url, -2 on an HTTP error, -3 when the download
     * fails
     */
    public static int downloadPackage(PackageConfig config) {
        if (config.url == null || config.url.isEmpty()) {
            return -1;
        }
        File zip = OfflineCache.zipFile(config);
        File dir = zip.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request = new Request.Builder().url(config.url).build();
        try (Response response = HttpClientHolder.INSTANCE.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return -2;
            }
            try (InputStream input = response.body().byteStream(); OutputStream output = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
            return 0;
        } catch (Throwable e) {
            FileUtils.deleteFile(zip);
            DebugLog.error("offline-> 下载离线包失败 " + config.getBizid(), e);
            return -3;
        }
    }
}
