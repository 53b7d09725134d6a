package com.ralsavex.huntersopentandard.common.util.statusbar;

import android.view.Window;

import app.device2.StatusBarHelper;
import lib.base.ui.util.ScreenUtils;

/**
 * Status bar style of a page's window: transparent bar and dark or light text.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Whether the system can show dark status bar text. */
    public static boolean isSupported() {
        return StatusBarHelper.INSTANCE.isDarkModeSupported();
    }

    /** Dark (true) or light status bar text. */
    public static void setStatusBarDarkMode(Window window, boolean dark) {
        StatusBarHelper.INSTANCE.setStatusBarDarkText(window, dark);
    }

    /** Lays the page out under a transparent status bar. */
    public static void setTranslucent(Window window) {
        StatusBarHelper.INSTANCE.setTransparentStatusBar(window);
    }

    /** Status bar height in px; 0 when it can't be read. */
    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }
}
