package com.ralsavex.huntersopentandard.common.util;

import android.text.TextUtils;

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

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Length in bytes of the file at path, 0 when there is none. */
    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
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
