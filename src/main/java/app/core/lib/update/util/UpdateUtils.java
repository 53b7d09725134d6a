package app.core.lib.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.lib.update.UpdateManager;

import java.io.File;

/**
 * 更新用到的工具方法
 */
public class UpdateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 本应用的包信息，取不到时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * 安装包的默认下载目录：应用缓存目录（外部存储可用时用外部的）下的 update
     */
    public static String getDefaultCacheDir() {
        Context context = UpdateManager.getInstance().application;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "update").getAbsolutePath();
    }
}
