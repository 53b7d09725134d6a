/*
 * A plain View whose measured height is always replaced with the status bar height reported by
 * ScreenUtils, so placing it in a layout reserves exactly that much vertical space while its width
 * is measured normally.
 */
package com.ralsavex.huntersopentandard.common.ui.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import lib.base.ui.util.ScreenUtils;

/**
 * Description: 全屏沉浸式导航栏中撑开空间的View
 */
public class StatusBarSpaceView extends View {

    public StatusBarSpaceView(Context context) {
        super(context);
    }

    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height mode is kept but its size is swapped for the status bar height;
        // under EXACTLY or AT_MOST View uses that height, while under UNSPECIFIED View falls back
        // to its suggested minimum height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ScreenUtils.getStatusBarHeight(), MeasureSpec.getMode(heightMeasureSpec)));
    }
}
