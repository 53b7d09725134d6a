package app.core.lib.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;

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
}
