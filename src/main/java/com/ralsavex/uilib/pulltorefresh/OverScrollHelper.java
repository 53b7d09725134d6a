package com.ralsavex.uilib.pulltorefresh;

/**
 * Lets a fling that runs past the end of a refreshable view show a short bounce of the pull view.
 * Over-scrolls from a touch are left to the pull gesture itself.
 */
public final class OverScrollHelper {

    private OverScrollHelper() {
    }

    public static void dispatch(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        int delta = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.HORIZONTAL ? deltaX : deltaY;
        if (isTouchEvent || delta == 0 || view.isRefreshing() || !view.getMode().permitsPullToRefresh()) {
            return;
        }
        if ((delta < 0 && !view.getMode().showHeaderLoadingLayout())
                || (delta > 0 && !view.getMode().showFooterLoadingLayout())) {
            return;
        }
        view.setHeaderScroll(delta / 2);
        view.smoothScrollTo(0);
    }
}
