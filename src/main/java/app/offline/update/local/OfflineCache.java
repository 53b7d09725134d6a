package app.offline.update.local;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.MimeTypeMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.offline.common.log.DebugLog;
import app.tracking.FileUtils;
import app.tracking.ZipUtils;
import web.offline.cache.CachePaths;

/**
 * The unpacked offline packages: each lives in CachePaths.RESOURCE_DIR/bizid/ver. Keeps the
 * installed package configs by business id and, in cache, which package directories cover a
 * request's host and path.
 */
public class OfflineCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resource path (host and path of a url) to the directories of the packages covering it;
     * emptied whenever the installed packages change.
     */
    public static LruCache<String, List<String>> cache = new LruCache<>(64);

    private static final Map<String, PackageConfig> packages = new ConcurrentHashMap<>();

    /**
     * Records config as the installed version of its business group.
     */
    public static void refreshCache(PackageConfig config) {
        if (config == null || config.getBizid() == null) {
            return;
        }
        packages.put(config.getBizid(), config);
        cache.evictAll();
    }

    /**
     * Forgets the business groups; their files are left as they are.
     */
    public static void removeConfigs(List<String> bizIds) {
        for (String bizId : bizIds) {
            if (bizId != null) {
                packages.remove(bizId);
            }
        }
        cache.evictAll();
    }

    /**
     * Deletes the business groups' directories and forgets them.
     */
    public static void removePackages(List<String> bizIds) {
        for (String bizId : bizIds) {
            if (bizId != null) {
                FileUtils.deleteFile(new File(CachePaths.RESOURCE_DIR, bizId));
            }
        }
        removeConfigs(bizIds);
    }

    static File packageDir(PackageConfig config) {
        return new File(new File(CachePaths.RESOURCE_DIR, config.getBizid()), String.valueOf(config.getVer()));
    }

    static File zipFile(PackageConfig config) {
        return new File(new File(CachePaths.RESOURCE_DIR, config.getBizid()), config.getVer() + ".zip");
    }

    /**
     * Unpacks the downloaded zip into the package's version directory and installs it; the zip
     * is deleted either way.
     */
    public static boolean unzipPackage(PackageConfig config) {
        File zip = zipFile(config);
        File dir = packageDir(config);
        FileUtils.deleteFile(dir);
        boolean success = zip.exists() && ZipUtils.unzip(zip.getAbsolutePath(), dir.getAbsolutePath());
        FileUtils.deleteFile(zip);
        if (!success) {
            FileUtils.deleteFile(dir);
            return false;
        }
        refreshCache(config);
        return true;
    }

    /**
     * Directories of the installed packages whose paths cover the url, empty when none does.
     */
    public static List<String> getResourceDirs(String url) {
        String resourcePath = toResourcePath(url);
        if (TextUtils.isEmpty(resourcePath)) {
            return new ArrayList<>();
        }
        List<String> dirs = cache.get(resourcePath);
        if (dirs != null) {
            return dirs;
        }
        dirs = new ArrayList<>();
        for (PackageConfig config : packages.values()) {
            if (config.paths == null) {
                continue;
            }
            for (String path : config.paths) {
                if (!TextUtils.isEmpty(path) && resourcePath.startsWith(stripScheme(path))) {
                    dirs.add(packageDir(config).getAbsolutePath());
                    break;
                }
            }
        }
        DebugLog.log("[%s] %s -> %s", "OfflineCache", resourcePath, dirs);
        cache.put(resourcePath, dirs);
        return dirs;
    }

    private static String stripScheme(String path) {
        int index = path.indexOf("://");
        return index >= 0 ? path.substring(index + 3) : path;
    }

    /**
     * Host and path of the url ("https://m.example.com/shop/a.js?x=1" gives
     * "m.example.com/shop/a.js"); empty when it has no host.
     */
    public static String toResourcePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String path = uri.getPath();
        return path == null ? host : host + path;
    }

    /**
     * The file a resource path names inside a package directory, which mirrors host and path; a
     * path ending in "/" names its index.html.
     */
    public static String getFileName(String resourcePath) {
        if (TextUtils.isEmpty(resourcePath)) {
            return "";
        }
        return resourcePath.endsWith("/") ? resourcePath + "index.html" : resourcePath;
    }

    public static String getMimeType(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType != null) {
            return mimeType;
        }
        if ("js".equalsIgnoreCase(extension)) {
            return "application/javascript";
        }
        if ("css".equalsIgnoreCase(extension)) {
            return "text/css";
        }
        if ("html".equalsIgnoreCase(extension) || "htm".equalsIgnoreCase(extension)) {
            return "text/html";
        }
        return "application/octet-stream";
    }
}
