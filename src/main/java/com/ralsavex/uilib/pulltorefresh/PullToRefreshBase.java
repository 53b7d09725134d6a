package com.ralsavex.uilib.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralsavex.uilib.R;

/**
 * 下拉刷新 / 上拉加载的基类
 * <p>
 * Holds a refreshable view (made by {@link #createRefreshableView}) between a header and a footer
 * {@link LoadingLayout}, both hidden by negative padding. When the refreshable view is at its start
 * (or end) and the user pulls further, the whole layout scrolls to reveal the header (or footer);
 * released past the header's size, it refreshes and calls the refresh listener, and
 * {@link #onRefreshComplete()} scrolls it back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    static final float FRICTION = 2.0f;
    public static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.ordinal() == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        public boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Told when the view is pulled to refresh, from either end.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told which end the view was pulled from to refresh.
     */
    public interface OnRefreshListener2<V extends View> {
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        }
    }

    protected T refreshableView;
    protected FrameLayout refreshableViewWrapper;
    protected Mode mode = Mode.PULL_FROM_START;
    protected LoadingLayout headerLoadingLayout;
    protected LoadingLayout footerLoadingLayout;

    private Mode currentMode;
    private State state = State.RESET;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled = false;
    private boolean layoutVisibilityChangesEnabled = true;
    private boolean isBeingDragged;
    private int touchSlop;
    private float lastMotionX, lastMotionY, initialMotionX, initialMotionY;
    private int lastScrollValue;
    private ValueAnimator scrollAnimator;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its start, so that a pull from there refreshes.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view shows its end, so that a pull from there refreshes.
     */
    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mode = Mode.fromValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerLoadingLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        footerLoadingLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        if (a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
            scrollingWhileRefreshingEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        }
        handleStyledAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    /**
     * Lets a subclass read its own attributes; the refreshable view exists by then.
     */
    protected void handleStyledAttributes(TypedArray a) {
    }

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = new LoadingLayoutWithLottie(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /**
     * The loading layouts that the given ends show, as one group.
     */
    protected LoadingLayoutProxy createLoadingLayouts(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy layouts = new LoadingLayoutProxy();
        if (includeStart && mode.showHeaderLoadingLayout()) {
            layouts.addLayout(headerLoadingLayout);
        }
        if (includeEnd && mode.showFooterLoadingLayout()) {
            layouts.addLayout(footerLoadingLayout);
        }
        return layouts;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return createLoadingLayouts(true, true);
    }

    /**
     * Adds the header and footer the mode asks for and hides them behind the padding.
     */
    protected void updateUIForMode() {
        if (this == headerLoadingLayout.getParent()) {
            removeView(headerLoadingLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLoadingLayout, 0, loadingLayoutParams());
        }
        if (this == footerLoadingLayout.getParent()) {
            removeView(footerLoadingLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLoadingLayout, -1, loadingLayoutParams());
        }
        resetLoadingPadding();
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private LinearLayout.LayoutParams loadingLayoutParams() {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sizes the loading layouts to the maximum pull and hides them behind negative padding.
     */
    protected void resetLoadingPadding() {
        int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            headerLoadingLayout.setWidth(maximumPullScroll);
            footerLoadingLayout.setWidth(maximumPullScroll);
            left = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
            right = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
        } else {
            headerLoadingLayout.setHeight(maximumPullScroll);
            footerLoadingLayout.setHeight(maximumPullScroll);
            top = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
            bottom = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
        }
        setPadding(left, top, right, bottom);
    }

    protected int getMaximumPullScroll() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return Math.round(getWidth() / FRICTION);
        }
        return Math.round(getHeight() / FRICTION);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetLoadingPadding();
        ViewGroup.LayoutParams lp = refreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            lp.width = w;
        } else {
            lp.height = h;
        }
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public final void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLoadingLayout;
    }

    public final LoadingLayout getFooterLayout() {
        return footerLoadingLayout;
    }

    public final int getHeaderSize() {
        return headerLoadingLayout.getContentSize();
    }

    public final int getFooterSize() {
        return footerLoadingLayout.getContentSize();
    }

    /**
     * The scroll the last pull left: negative while the header shows, positive for the footer.
     */
    public final int getLastScrollValue() {
        return lastScrollValue;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Ends a refresh: the header or footer scrolls away.
     */
    public final void onRefreshComplete() {
        onRefreshComplete(true);
    }

    /**
     * Ends a refresh.
     *
     * @param smoothScroll whether the header (or footer) scrolls away, or goes at once
     */
    public final void onRefreshComplete(boolean smoothScroll) {
        if (isRefreshing()) {
            headerLoadingLayout.refreshDone();
            footerLoadingLayout.refreshDone();
            if (!smoothScroll) {
                resetScroll();
            }
            setState(State.RESET);
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh from code.
     *
     * @param doScroll whether to scroll the header (or footer) into view
     */
    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    final void setState(State state, boolean... params) {
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length == 0 || params[0]);
                break;
            case OVERSCROLLING:
            default:
                break;
        }
    }

    protected void onPullToRefresh() {
        if (currentMode == Mode.PULL_FROM_END) {
            footerLoadingLayout.pullToRefresh();
        } else {
            headerLoadingLayout.pullToRefresh();
        }
    }

    protected void onReleaseToRefresh() {
        if (currentMode == Mode.PULL_FROM_END) {
            footerLoadingLayout.releaseToRefresh();
        } else {
            headerLoadingLayout.releaseToRefresh();
        }
    }

    protected void onRefreshing(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) {
            headerLoadingLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLoadingLayout.refreshing();
        }
        if (!doScroll) {
            callRefreshListener();
            return;
        }
        if (!showViewWhileRefreshing) {
            smoothScrollTo(0);
            callRefreshListener();
            return;
        }
        Runnable onFinished = new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        };
        if (currentMode == Mode.PULL_FROM_END || currentMode == Mode.MANUAL_REFRESH_ONLY) {
            smoothScrollTo(getFooterSize(), getSmoothScrollDuration(true), onFinished);
        } else {
            smoothScrollTo(-getHeaderSize(), getSmoothScrollDuration(true), onFinished);
        }
    }

    protected void onReset() {
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLoadingLayout.reset();
        footerLoadingLayout.reset();
        smoothScrollTo(0);
        resetHeaderLayout();
    }

    /**
     * Called at the end of a reset; a subclass puts any header of its own back here.
     */
    protected void resetHeaderLayout() {
    }

    /**
     * Keeps the loading layouts' visibility as it stands until the next reset, while a subclass
     * moves the view itself.
     */
    protected final void resetState() {
        layoutVisibilityChangesEnabled = false;
    }

    /**
     * Stops any scroll animation and scrolls straight back to the start.
     */
    protected final void resetScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        setHeaderScroll(0);
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    protected long getSmoothScrollDuration(boolean isSmoothScroll) {
        return isSmoothScroll ? SMOOTH_SCROLL_DURATION_MS : 0;
    }

    /**
     * Scrolls the layout so that the header (negative values) or footer (positive) shows that much.
     */
    protected final void setHeaderScroll(int value) {
        int maximumPullScroll = getMaximumPullScroll();
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        if (layoutVisibilityChangesEnabled) {
            if (value < 0) {
                headerLoadingLayout.setVisibility(View.VISIBLE);
            } else if (value > 0) {
                footerLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                headerLoadingLayout.setVisibility(View.INVISIBLE);
                footerLoadingLayout.setVisibility(View.INVISIBLE);
            }
        }
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, getSmoothScrollDuration(true), null);
    }

    private void smoothScrollTo(int newScrollValue, long duration, final Runnable onFinished) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        if (oldScrollValue == newScrollValue || duration <= 0) {
            setHeaderScroll(newScrollValue);
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(oldScrollValue, newScrollValue);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onFinished != null) {
                    onFinished.run();
                }
            }
        });
        scrollAnimator = animator;
        animator.start();
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
                    float diff = horizontal ? event.getX() - lastMotionX : event.getY() - lastMotionY;
                    float oppositeDiff = horizontal ? event.getY() - lastMotionY : event.getX() - lastMotionX;
                    float absDiff = Math.abs(diff);
                    if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = event.getY();
                            lastMotionX = event.getX();
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = event.getY();
                            lastMotionX = event.getX();
                            isBeingDragged = true;
                            if (mode == Mode.BOTH) {
                                currentMode = Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    headerLoadingLayout.onRelease();
                    footerLoadingLayout.onRelease();
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Follows the finger: scrolls the layout and moves the state between pull and release.
     */
    private void pullEvent() {
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        float initialMotionValue = horizontal ? initialMotionX : initialMotionY;
        float lastMotionValue = horizontal ? lastMotionX : lastMotionY;
        int newScrollValue;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        lastScrollValue = newScrollValue;
        if (newScrollValue != 0 && !isRefreshing()) {
            float scale = itemDimension == 0 ? 0f : Math.abs(newScrollValue) / (float) itemDimension;
            if (currentMode == Mode.PULL_FROM_END) {
                footerLoadingLayout.onPull(scale);
            } else {
                headerLoadingLayout.onPull(scale);
            }
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }
}
