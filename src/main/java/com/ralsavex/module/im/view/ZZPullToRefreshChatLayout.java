/*
 * Header for a pull-to-refresh chat list that inflates its own layout, then shows or hides one
 * inner container from the base class's state callbacks and logs each one. The base showType
 * decides when it appears: type 1 shows it as soon as pulling starts, type 2 only once refreshing
 * begins, and reset hides it for both. Release and finish only log, and no image or pull-scale
 * animation is applied.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.uilib.common.ZZFrameLayout;
import com.ralsavex.uilib.pulltorefresh.LoadingLayout;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;

import lib.common.im.module.DrawableRes;
import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;

/**
 * 聊天列表下拉刷新自定义布局
 *
 */
public class ZZPullToRefreshChatLayout extends LoadingLayout {

    public ZZPullToRefreshChatLayout(Context context,
                                     PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public void hideAllViews() {
        Logger.log("chatPTR -> " + getShowType() + " hideAllViews");
        // INVISIBLE keeps the header's space in the layout, so hiding it does not shift the
        // content.
        innerLayout.setVisibility(INVISIBLE);
    }

    @Override
    protected void pullToRefreshImpl() {
        Logger.log("chatPTR -> " + getShowType() + " pullToRefreshImpl");
        if (1 == getShowType()) {
            showInvisibleViews();
        }
    }

    @Override
    protected void refreshingImpl() {
        Logger.log("chatPTR -> " + getShowType() + " refreshingImpl");
        if (2 == getShowType()) {
            showInvisibleViews();
        }
    }

    @Override
    protected void releaseToRefreshImpl() {
        Logger.log("chatPTR -> " + getShowType() + " releaseToRefreshImpl");
        getShowType();
    }

    @Override
    protected void finishRefreshImpl() {
        Logger.log("chatPTR -> " + getShowType() + " finishRefreshImpl");
        getShowType();
    }

    @Override
    public void showInvisibleViews() {
        Logger.log("chatPTR -> " + getShowType() + " showInvisibleViews");
        innerLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void resetImpl() {
        Logger.log("chatPTR -> " + getShowType() + " resetImpl");
        // Both types end hidden, so a reset always leaves the header invisible.
        switch (getShowType()) {
            case 1:
                hideAllViews();
                break;
            case 2:
                hideAllViews();
                break;
        }
    }

    @Override
    protected void onDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void initViews(Context context, PullToRefreshBase.Mode mode,
                      PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        // These fields are set before inflating because the gravity below depends on
        // scrollDirection.
        this.mode = mode;
        this.scrollDirection = scrollDirection;

        LayoutInflater.from(context).inflate(ImLayoutRes.zz_pull_to_refresh_chat_header, this);
        innerLayout = (ZZFrameLayout) findViewById(IdRes.fl_inner);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        // Vertical scrolling pins the inner content to the bottom edge, and any other direction
        // pins it to the right.
        lp.gravity = PullToRefreshBase.Orientation.VERTICAL == this.scrollDirection ? Gravity.BOTTOM : Gravity.RIGHT;
        loadingView = findViewById(IdRes.ptr_loading_layout);
        // Called last, after innerLayout and loadingView are assigned.
        initState();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return DrawableRes.loading_bg;
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }
}
