/*
 * Wraps a ChatListView in pull-to-refresh handling whose loading layouts sit in negative padding
 * just beyond the list's top and bottom edges. When the styled extras flag is on (the default), a
 * second pair of loading layouts is placed inside the list as its own header and footer rows.
 * onRefreshing hides the outer layout and shows the in-list one, and onReset swaps them back.
 * setRefreshing records a pending flag that onReset uses to snap the scroll back to 0. onMeasure
 * resizes the loading layouts and padding whenever the size along the scroll axis changes.
 */
package com.ralsavex.module.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.uilib.pulltorefresh.LoadingLayoutProxy;
import com.ralsavex.uilib.pulltorefresh.EmptyViewSupport;
import com.ralsavex.uilib.pulltorefresh.LoadingLayout;
import com.ralsavex.uilib.pulltorefresh.OverScrollHelper;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshAdapterViewBase;

import lib.common.im.module.StyleableRes;

/**
 * ChatListView下拉刷新、上拉加载更多
 */
public class PullToRefreshChatView extends PullToRefreshAdapterViewBase<ChatListView> {

    /**
     * Prefix for the size-change log line in onSizeChanged.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Read from the styled attributes in handleStyledAttributes. When false, onRefreshing, onReset
     * and createLoadingLayouts fall straight back to the base behaviour.
     */
    private boolean extrasEnabled;
    /**
     * Created in handleStyledAttributes but attached to the list only when
     * InternalListView.setAdapter runs; stays null when extras are off.
     */
    private FrameLayout footerContainer;
    /**
     * In-list loading layouts, shown in place of the outer header or footer while refreshing; both
     * stay null when extras are off.
     */
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * Set from setRefreshing's doScroll argument. While true, onReset skips the edge-aligning
     * scroll and instead resets to scroll 0, then clears the flag.
     */
    private boolean footerResetPending = false;

    public PullToRefreshChatView(Context context) {
        super(context);
    }

    public PullToRefreshChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        ListAdapter adapter = refreshableView.getAdapter();
        // With extras off, with showing the view while refreshing turned off, or with no adapter
        // or an empty one, the base class handles the refresh alone.
        if (!extrasEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }

        // Passes false so the base class does no scrolling; any scroll is done below after the
        // in-list layout is shown.
        super.onRefreshing(false);
        final LoadingLayout origLoadingView;
        final LoadingLayout listViewLoadingView;
        final LoadingLayout oppositeListViewLoadingView;
        final int selection, scrollToY;

        // MANUAL_REFRESH_ONLY shares the footer branch, so a manual refresh shows the in-list
        // footer.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                origLoadingView = getFooterLayout();
                listViewLoadingView = footerLayout;
                oppositeListViewLoadingView = headerLayout;
                // ListView.getCount includes the added header and footer rows, so count - 1 is the
                // footer container's row.
                selection = refreshableView.getCount() - 1;
                scrollToY = getScrollY() - getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                origLoadingView = getHeaderLayout();
                listViewLoadingView = headerLayout;
                oppositeListViewLoadingView = footerLayout;
                selection = 0;
                // Cancels the header's height out of the current offset; e.g. scrollY -150 with a
                // 100 px header gives -50, so the in-list header lands where the outer one was.
                scrollToY = getScrollY() + getHeaderSize();
                break;
        }

        // Hide our original Loading View
        origLoadingView.reset();
        // The outer layout is reset and hidden so that only the in-list layout shows the
        // refreshing state.
        origLoadingView.hideAllViews();

        // Make sure the opposite end is hidden too
        oppositeListViewLoadingView.setVisibility(View.GONE);

        // Show the ListView Loading View and set it to refresh.
        listViewLoadingView.setVisibility(View.VISIBLE);
        listViewLoadingView.refreshing();
        if (doScroll) {
            resetState();

            // We scroll slightly so that the ListView's header/footer is at the
            // same Y position as our normal header/footer
            setHeaderScroll(scrollToY);

            // Make sure the ListView is scrolled to show the loading
            // header/footer
            refreshableView.setSelection(selection);

            // Smooth scroll as normal
            smoothScrollTo(0);
        }
    }

    @Override
    protected void onReset() {
        if (!extrasEnabled) {
            super.onReset();
            return;
        }

        // Reverses onRefreshing: puts the outer layout back and hides the in-list one, aligning
        // the scroll only when the list sits at or near the edge being refreshed.
        final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
        final int scrollToHeight, selectionToScrollToOnComplete;
        boolean scrollLvToEdge;

        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                selectionToScrollToOnComplete = refreshableView.getCount() - 1;
                scrollToHeight = getFooterSize();
                // 底部修改，距离底部一个item时也滑动到底部
                scrollLvToEdge = Math.abs(refreshableView.getLastVisiblePosition() - selectionToScrollToOnComplete) > 1 ? false
                        : true;
                break;
            case PULL_FROM_START:
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                // Negative, because the header sits above the content.
                scrollToHeight = -getHeaderSize();
                selectionToScrollToOnComplete = 0;
                // 距离顶部一个item时滑动到顶部
                scrollLvToEdge = Math.abs(refreshableView.getFirstVisiblePosition() - 0) > 1 ? false : true;
                break;
        }

        // If the ListView header loading layout is showing, then we need to
        // flip so that the original one is showing instead
        if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

            // Set our Original View to Visible
            originalLoadingLayout.showInvisibleViews();

            // Hide the ListView Header/Footer
            listViewLoadingLayout.setVisibility(View.GONE);

            listViewLoadingLayout.reset();

            // Scroll so the View is at the same Y as the ListView
            // header/footer,
            // but only scroll if not pulling refresh and refreshing
            if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING && !footerResetPending) {
                setHeaderScroll(scrollToHeight);
            }
        }

        super.onReset();
        // Set by setRefreshing(true): clears the base scroll state, hides the outer layout and
        // pins the view to 0,0. The flag is cleared so the next reset behaves normally.
        if (footerResetPending) {
            resetScroll();
            originalLoadingLayout.setVisibility(View.INVISIBLE);
            scrollTo(0, 0);
            footerResetPending = false;
        }
    }

    @Override
    protected void resetLoadingPadding() {
        // An argument of 0 makes applyLoadingPadding take its size from getMaximumPullScroll.
        applyLoadingPadding(0);
    }

    /**
     * On API level 9 and above the list is the variant that reports overscroll to
     * OverScrollHelper; below that a plain InternalListView is used.
     */
    protected ChatListView createListView(Context context, AttributeSet attrs) {
        final ChatListView lv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new OverScrollListView(context, attrs);
        } else {
            lv = new InternalListView(context, attrs);
        }
        return lv;
    }

    @Override
    protected ChatListView createRefreshableView(Context context, AttributeSet attrs) {
        ChatListView lv = this.createListView(context, attrs);

        // Set it to this so it can be used in ListActivity/ListFragment
        lv.setId(android.R.id.list);
        return lv;
    }

    /**
     * Sizes both loading layouts to 1.2 times the pull limit and sets matching negative padding so
     * they sit just outside the visible area. A positive argument replaces the limit; e.g. a
     * measured height of 1000 gives a limit of 500 and a size of 600, so the header is 600 high
     * with top padding -600.
     */
    protected void applyLoadingPadding(int maxPullLenth) {
        // 设置默认加载大小
        int maxPullScroll = maxPullLenth > 0 ? maxPullLenth : getMaximumPullScroll();
        maxPullScroll = (int) (maxPullScroll * 1.2f);
        int pLeft = getPaddingLeft();
        int pTop = getPaddingTop();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();

        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                if (mode.showHeaderLoadingLayout()) {
                    headerLoadingLayout.setWidth(maxPullScroll);
                    pLeft = -maxPullScroll;
                } else {
                    pLeft = 0;
                }
                if (mode.showFooterLoadingLayout()) {
                    footerLoadingLayout.setWidth(maxPullScroll);
                    pRight = -maxPullScroll;
                } else {
                    pRight = 0;
                }
                break;
            case VERTICAL:
                if (mode.showHeaderLoadingLayout()) {
                    headerLoadingLayout.setHeight(maxPullScroll);
                    pTop = -maxPullScroll;
                } else {
                    pTop = 0;
                }
                if (mode.showFooterLoadingLayout()) {
                    footerLoadingLayout.setHeight(maxPullScroll);
                    pBottom = -maxPullScroll;
                } else {
                    pBottom = 0;
                }
                break;
        }

        setPadding(pLeft, pTop, pRight, pBottom);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Every layout passing through here, including the two in-list layouts created in
        // handleStyledAttributes, is a ZZPullToRefreshChatLayout built for the fixed vertical
        // direction.
        LoadingLayout layout = new ZZPullToRefreshChatLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        return layout;
    }

    @Override
    protected long getSmoothScrollDuration(boolean isSmoothScroll) {
        // Returns 0 whatever the flag, so every smooth-scroll duration requested through this
        // method is zero.
        return 0;
    }

    @Override
    protected int getMaximumPullScroll() {
        // Half the measured size, rounded. It is 0 before the first measure pass, which is why
        // onMeasure passes the incoming length in that case.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                return Math.round(getMeasuredWidth() / 2.0f);
            case VERTICAL:
            default:
                return Math.round(getMeasuredHeight() / 2.0f);
        }
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        // Final and fixed to vertical, so subclasses cannot change the scroll axis.
        return Orientation.VERTICAL;
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayouts(boolean includeStart, boolean includeEnd) {
        // Adds the in-list layouts to the proxy built by the base class, so settings applied
        // through the proxy also reach them.
        LoadingLayoutProxy loadingLayouts = super.createLoadingLayouts(includeStart, includeEnd);
        if (extrasEnabled) {
            final Mode mode = getMode();

            if (includeStart && mode.showHeaderLoadingLayout()) {
                loadingLayouts.addLayout(headerLayout);
            }
            if (includeEnd && mode.showFooterLoadingLayout()) {
                loadingLayouts.addLayout(footerLayout);
            }
        }
        return loadingLayouts;
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);
        // Extras default to true when the attribute is absent.
        extrasEnabled = a.getBoolean(StyleableRes.PullToRefresh_ptrListViewExtrasEnabled, true);
        if (extrasEnabled) {
            // A single bottom-gravity params object is shared by the header and footer containers.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            // Create Header Views
            FrameLayout headerContainer = new FrameLayout(getContext());
            headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
            headerLayout.setShowType(2);
            headerLayout.setVisibility(View.GONE);
            headerContainer.addView(headerLayout, lp);
            // The header row is added now and is not selectable; the footer waits until
            // setAdapter.
            refreshableView.addHeaderView(headerContainer, null, false);

            // Create Footer Views
            footerContainer = new FrameLayout(getContext());
            footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
            footerLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLayout, lp);

            // Enable scrolling while refreshing unless it is set in the attributes
            if (a.hasValue(StyleableRes.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                return;
            }
            setScrollingWhileRefreshingEnabled(true);
        }
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        // Compares the incoming size along the scroll axis with the previous measured size. On a
        // change, it reapplies the loading padding and resizes the list's wrapper before the
        // normal measure pass.
        int measureWidth = MeasureSpec.getSize(wMeasureSpec);
        int measureHeight = MeasureSpec.getSize(hMeasureSpec);

        // Still the previous pass's measured size, because super.onMeasure runs last.
        int maximumSize = getMeasuredWidth();
        int measuredLength = measureWidth;

        switch (getPullToRefreshScrollDirection()) {
            case VERTICAL:
                maximumSize = getMeasuredHeight();
                measuredLength = measureHeight;
                break;
            case HORIZONTAL:
            default:
                break;
        }

        if (measuredLength != maximumSize) {
            // 加载动画开始显示的大小
            applyLoadingPadding(maximumSize == 0 ? measuredLength : 0);

            switch (getPullToRefreshScrollDirection()) {
                case VERTICAL:
                    // The wrapper takes the full incoming height, so the list fills the view while
                    // the loading layouts stay in the negative padding.
                    refreshableViewWrapper.getLayoutParams().height = measureHeight;
                    break;
                case HORIZONTAL:
                default:
                    refreshableViewWrapper.getLayoutParams().width = measureWidth;
                    break;
            }
            refreshableViewWrapper.requestLayout();
        }

        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only logs the new and old sizes.
        Logger.log(logTag + " -> onSizeChanged " + w + " " + h + " " + oldw + " " + oldh);
    }

    @Override
    protected void resetHeaderLayout() {
        // Puts the in-list header layout into its pull-to-refresh state.
        headerLayout.pullToRefresh();
    }

    @Override
    public void setRefreshing(boolean doScroll) {
        // The base class always receives true. doScroll is kept only as the pending flag that
        // onReset consumes.
        footerResetPending = doScroll;
        super.setRefreshing(true);
    }

    @TargetApi(9)
    final class OverScrollListView extends InternalListView {
        public OverScrollListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverScrollHelper.dispatch(PullToRefreshChatView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }

    protected class InternalListView extends ChatListView implements EmptyViewSupport {
        private boolean footerAdded = false;

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException during child drawing is printed and not rethrown, so
            // the frame continues.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                // On an IndexOutOfBoundsException the event is reported as not handled.
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // Add the Footer View at the last possible moment
            if (null != footerContainer && !footerAdded) {
                addFooterView(footerContainer, null, false);
                footerAdded = true;
            }

            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Empty views set on the list are redirected to the wrapper, while
            // setEmptyViewInternal reaches ListView's own implementation.
            PullToRefreshChatView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
