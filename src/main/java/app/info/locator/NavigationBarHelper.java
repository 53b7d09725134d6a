package app.info.locator;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import lib.common.util.helper.DisplayUtil;

/**
 * Status bar and navigation bar handling of a window.
 */
public final class NavigationBarHelper {
    private static final NavigationBarHelper INSTANCE = new NavigationBarHelper();
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public static NavigationBarHelper get() {
        return INSTANCE;
    }

    /** Leaves full screen; with immersive set, the content is laid out under a clear status bar. */
    public void setNormalScreen(Window window, boolean immersive) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (immersive) {
            applyImmersive(window);
        }
    }

    public boolean isImmersive(Window window) {
        return (window.getDecorView().getSystemUiVisibility() & IMMERSIVE_FLAGS) == IMMERSIVE_FLAGS;
    }

    /** Lays the content out under a transparent status bar. */
    public void applyImmersive(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
    }

    /** Shows or hides the activity's status bar. */
    public void setBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Whether the window shows a navigation bar at its bottom. */
    public boolean hasNavigationBar(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null && insets.getStableInsetBottom() > 0;
    }

    public int getNavigationBarHeight() {
        return DisplayUtil.get().getNavigationBarHeight();
    }
}
