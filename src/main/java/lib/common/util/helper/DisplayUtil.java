package lib.common.util.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.info.locator.AppContext;
import app.info.locator.ComponentRegistry;
import app.info.locator.DpConverter;
import app.info.locator.IScreenRegistering;
import app.info.locator.ImmersionCompat;
import app.info.locator.ScreenHelper;
import app.info.locator.ScreenInfo;

/**
 * Display sizes: dp to pixels with the display density, screen and system bar sizes in pixels.
 */
public final class DisplayUtil implements DpConverter, ScreenInfo, ScreenHelper, ImmersionCompat, IScreenRegistering,
        ComponentRegistry {
    private static final DisplayUtil INSTANCE = new DisplayUtil();

    public static DisplayUtil get() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return AppContext.INSTANCE.getContext().getResources().getDisplayMetrics();
    }

    @Override
    public int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    @Override
    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    @Override
    public int toPx(float dp) {
        return dp2px(dp);
    }

    public int dp(float dp) {
        return dp2px(dp);
    }

    public int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    @Override
    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    @Override
    public int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    @Override
    public int getNavigationBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        Resources resources = AppContext.INSTANCE.getContext().getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
