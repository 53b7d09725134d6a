/*
 * An empty View whose measured height follows the status bar height reported by StatusBarUtil,
 * while its width is measured normally.
 */
package com.ralsavex.huntersopentandard.common.util.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 状态栏空白占位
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
        // Keeps the parent's height mode but replaces the size with the status bar height. Under
        // EXACTLY or AT_MOST the view takes that height; under UNSPECIFIED, View's default
        // measuring ignores the size and uses the suggested minimum height instead.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(StatusBarUtil.getStatusBarHeight(),
                MeasureSpec.getMode(heightMeasureSpec)));
    }
}
