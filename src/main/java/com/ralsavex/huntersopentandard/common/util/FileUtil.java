package com.ralsavex.huntersopentandard.common.util;

import android.text.TextUtils;

import app.imei.util.FileUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Local file that holds the download of url: dir (the app cache dir when null) plus the MD5
     * hex of the url. The file may not exist.
     */
    public static String getLocalPath(String url, String dir) {
        if (TextUtils.isEmpty(dir)) {
            dir = ActivityUtil.getContext().getCacheDir().getAbsolutePath();
        }
        return new File(dir, md5(url == null ? "" : url)).getAbsolutePath();
    }

    /** The last segment of the path (a file's or folder's own name); null for null. */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Length in bytes of the file at path, 0 when there is none. */
    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /**
     * Size as text with scale decimals: bytes up to 1023, then K up to 1 MiB, M up to 1 GiB, then
     * G; e.g. formatSize(1536, 1) is "1.5 K".
     */
    public static String formatSize(long size, int scale) {
        if (size < 1024L) {
            return FileUtils.divide(size, 1, scale) + " B";
        } else if (size <= 1048576L) {
            return FileUtils.divide(size, 1024, scale) + " K";
        } else if (size <= 1073741824L) {
            return FileUtils.divide(size, 1048576, scale) + " M";
        }
        return FileUtils.divide(size, 1073741824, scale) + " G";
    }

    /** Deletes the file at path; false when there was none or it could not be deleted. */
    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
