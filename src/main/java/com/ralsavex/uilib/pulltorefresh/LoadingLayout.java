package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsavex.uilib.R;

/**
 * The header (or footer) that a {@link PullToRefreshBase} shows while it is pulled and while it
 * refreshes.
 * <p>
 * The pull view drives it through {@link #onPull(float)}, {@link #pullToRefresh()},
 * {@link #releaseToRefresh()}, {@link #refreshing()}, {@link #refreshDone()}, {@link #onRelease()}
 * and {@link #reset()}. Each ends in a hook a subclass fills in: either the on... method itself,
 * or the ...Impl method it calls by default. {@link #initViews} builds the views; the default one
 * shows a hint text over a small loading animation.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected PullToRefreshBase.Mode mode;
    protected PullToRefreshBase.Orientation scrollDirection;
    /**
     * The part that holds the visible content, pinned to the edge that faces the content.
     */
    protected FrameLayout innerLayout;
    protected android.view.View loadingView;
    protected TextView headerTextView;
    protected RefreshLoadingView refreshLoading;
    /**
     * 1: the header shows as soon as the pull starts; 2: it shows only once refreshing begins.
     */
    private int showType = 1;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        initViews(context, mode, scrollDirection, attrs);
    }

    /**
     * Builds the views: a hint text over a loading animation.
     */
    protected void initViews(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        LayoutInflater.from(context).inflate(R.layout.uilib_pull_to_refresh_header, this);
        innerLayout = findViewById(R.id.fl_inner);
        headerTextView = findViewById(R.id.pull_to_refresh_text);
        refreshLoading = findViewById(R.id.pull_to_refresh_loading);
        loadingView = refreshLoading;
        LayoutParams lp = (LayoutParams) innerLayout.getLayoutParams();
        boolean vertical = scrollDirection != PullToRefreshBase.Orientation.HORIZONTAL;
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            lp.gravity = vertical ? Gravity.BOTTOM : Gravity.RIGHT;
        } else {
            lp.gravity = vertical ? Gravity.TOP : Gravity.LEFT;
        }
        headerTextView.setText(R.string.ptr_pull_down_to_refresh);
        setLoadingDrawable(getResources().getDrawable(getDefaultDrawableResId()));
        initState();
    }

    /**
     * Puts the layout in its reset state.
     */
    protected void initState() {
        reset();
    }

    protected abstract int getDefaultDrawableResId();

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            requestLayout();
        }
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            requestLayout();
        }
    }

    /**
     * The size of the visible content along the scroll direction: how far the view must be pulled
     * for a refresh.
     */
    public final int getContentSize() {
        if (innerLayout == null) {
            return 0;
        }
        return scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? innerLayout.getWidth() : innerLayout.getHeight();
    }

    public void hideAllViews() {
        if (innerLayout != null) {
            innerLayout.setVisibility(INVISIBLE);
        }
    }

    public void showInvisibleViews() {
        if (innerLayout != null) {
            innerLayout.setVisibility(VISIBLE);
        }
    }

    public void setLoadingDrawable(Drawable imageDrawable) {
        onDrawableSet(imageDrawable);
    }

    protected void onDrawableSet(Drawable imageDrawable) {
    }

    /**
     * @param scaleOfLayout how far the view is pulled, 1 at the refresh distance
     */
    public void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        onReleaseToRefresh();
    }

    public final void refreshing() {
        onRefreshing();
    }

    public final void refreshDone() {
        onRefreshDone();
    }

    public final void reset() {
        onReset();
    }

    public void onReleaseToRefresh() {
        releaseToRefreshImpl();
    }

    public void onRefreshing() {
        refreshingImpl();
    }

    public void onRefreshDone() {
        finishRefreshImpl();
    }

    public void onReset() {
        resetImpl();
    }

    /**
     * The finger left the view without starting a refresh.
     */
    public void onRelease() {
    }

    protected void onPullImpl(float scaleOfLayout) {
    }

    protected void pullToRefreshImpl() {
        if (headerTextView != null) {
            headerTextView.setText(R.string.ptr_pull_down_to_refresh);
        }
    }

    protected void releaseToRefreshImpl() {
        if (headerTextView != null) {
            headerTextView.setText(R.string.ptr_release_to_refresh);
        }
    }

    protected void refreshingImpl() {
        if (headerTextView != null) {
            headerTextView.setText(R.string.ptr_refreshing);
        }
        if (refreshLoading != null) {
            refreshLoading.setRunnable(true);
            refreshLoading.setStatus(RefreshLoadingView.STATUS_REFRESHING);
        }
    }

    protected void finishRefreshImpl() {
    }

    protected void resetImpl() {
        if (headerTextView != null) {
            headerTextView.setText(R.string.ptr_pull_down_to_refresh);
        }
        if (refreshLoading != null) {
            refreshLoading.setRunnable(false);
            refreshLoading.setStatus(RefreshLoadingView.STATUS_IDLE);
        }
    }
}
