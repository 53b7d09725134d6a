package lib.common.im.module;

import com.ralsavex.huntersopentandard.R;

/**
 * styleable resources of the chat module.
 */
public final class StyleableRes {
    public static final int PullToRefresh_ptrListViewExtrasEnabled = R.styleable.PullToRefresh_ptrListViewExtrasEnabled;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled;
    public static final int[] ZZChatVideoLoadingView = R.styleable.ZZChatVideoLoadingView;
    public static final int ZZChatVideoLoadingView_circleWidth = R.styleable.ZZChatVideoLoadingView_circleWidth;
    public static final int ZZChatVideoLoadingView_viewSize = R.styleable.ZZChatVideoLoadingView_viewSize;

    private StyleableRes() {
    }
}
