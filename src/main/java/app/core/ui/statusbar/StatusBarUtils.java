package app.core.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import lib.common.util.helper.AppHelper;

/**
 * 沉浸式状态栏：是否支持、状态栏文字深浅及高度
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 可设置状态栏文字深色（Android 6.0 起）
     */
    public static boolean isImmersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 状态栏可透明（Android 4.4 起）
     */
    public static boolean isTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight() {
        return AppHelper.screen().getStatusBarHeight();
    }

    public static void setDarkStatusBarText(Activity activity, boolean dark) {
        if (activity == null || !isImmersionSupported()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
