package app.info.locator;

import com.meituan.robust.ChangeQuickRedirect;

import lib.common.util.helper.DisplayUtil;

/**
 * Screen and system bar sizes, in pixels. The defaults read them from {@link DisplayUtil}.
 */
public interface ComponentRegistry {
    ChangeQuickRedirect changeQuickRedirect = null;

    default int getStatusBarHeight() {
        return DisplayUtil.get().getStatusBarHeight();
    }

    default int getNavigationBarHeight() {
        return DisplayUtil.get().getNavigationBarHeight();
    }

    default int getScreenWidth() {
        return DisplayUtil.get().getScreenWidth();
    }

    default int screenWidth() {
        return getScreenWidth();
    }

    /** The width images are requested at: the screen width. */
    default int getImageCacheKey() {
        return getScreenWidth();
    }
}
