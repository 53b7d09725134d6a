/*
 * Draws a square overlay that shows either a scaled play-button bitmap or a progress pie inside a
 * ring, centred in the padded content area. Size and ring width come from XML attributes or
 * setters, and zero means fall back to the smaller measured side or a 2dp default. updateBounds
 * recomputes the pie rectangle on each size change and each measure, and onDraw picks its picture
 * from showType, which showLoading and showPlayIcon switch between 1 and 2.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import lib.common.im.module.DrawableRes;
import lib.common.im.module.StyleableRes;
import lib.common.util.helper.AppHelper;

/**
 * 聊天视频发送浮层
 *
 */
public class ZZChatVideoLoadingView extends View {

    /** 视图大小 */
    private int viewSize = 0;
    /** 圆圈宽度 **/
    private int circleWidth = 0;
    /** 播放按钮图片 */
    private Bitmap playBitmap;
    /** 画笔 */
    private Paint paint;
    /** 加载时的范围 */
    RectF arcBounds;
    /** 默认的进度条宽度 */
    private static final int defaultCircleWidth = AppHelper.dimens().dp2px(2.0F);
    /** 显示控件的状态 */
    private int showType = 1;
    /** 加载进度 */
    private float loadingPercent;

    public ZZChatVideoLoadingView(Context context) {
        this(context, null);
    }

    public ZZChatVideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.ZZChatVideoLoadingView);

            // A missing attribute yields 0, which getViewSize treats as unset; the measured size
            // is still 0 here, so onMeasure recomputes the bounds later.
            final int viewSize = typedArray.getDimensionPixelOffset(StyleableRes.ZZChatVideoLoadingView_viewSize, 0);
            setViewSize(viewSize);

            final int circleWidth = typedArray.getDimensionPixelOffset(StyleableRes.ZZChatVideoLoadingView_circleWidth, 0);
            setCircleWidth(circleWidth);
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    private void updateBounds() {
        int centerX = getCenterX();
        int centerY = getCenterY();
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // The pie radius leaves two ring widths of margin: viewSize 100 and width 2 give radius
        // 46, a 92 by 92 box.
        int radius = getViewSize() / 2 - getCircleWidth() * 2;
        arcBounds.set(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int centerX = getCenterX();
        final int centerY = getCenterY();
        // A showType other than 1 or 2 draws nothing.
        switch (showType) {
            case 1:
                canvas.drawBitmap(getPlayableBitmap(), centerX - getViewSize()/2, centerY - getViewSize()/2, paint);
                break;
            case 2:
                paint.setStyle(Paint.Style.FILL);
                int radius = getViewSize() / 2 - getCircleWidth() * 2;
                // The sweep starts at the top (-90 degrees) and runs clockwise, so a percent of
                // 0.25 sweeps 90 degrees to the right side; useCenter true makes it a filled
                // wedge.
                canvas.drawArc(arcBounds, -90, getLoadingPercent() * 360, true, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getCircleWidth());
                // The ring sits one width outside the pie: with radius 46 and width 2 it is
                // stroked at 48, covering 47 to 49 and leaving a gap around the wedge.
                canvas.drawCircle(centerX, centerY, radius + getCircleWidth(), paint);
                break;
        }
    }

    /** 获取视图中心点的X坐标 */
    private int getCenterX() {
        // Midpoint between the paddings: width 120 with left padding 10 and right 0 gives 65,
        // halfway between 10 and 120.
        return (getMeasuredWidth() + getPaddingLeft() - getPaddingRight()) / 2;
    }

    /** 获取视图中心点的y坐标 */
    private int getCenterY() {
        return (getMeasuredHeight() + getPaddingTop() - getPaddingBottom()) / 2;
    }

    /** 获取播放按钮的Bitmap资源 */
    private Bitmap getPlayableBitmap() {
        // Decoded once and cached, and decoded again only if it was never made or has been
        // recycled; a later size change does not rescale the cached bitmap.
        if (playBitmap == null || playBitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = options.outHeight = getViewSize();
            playBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_chat_video_play, options), getViewSize(), getViewSize(), true);
        }
        return playBitmap;
    }

    /**
     * 展示loading显示的加载;
     * 需要结合 {@link #setLoadingPercent(float)} 使用
     */
    public void showLoading() {
        // Changes only the state, without invalidating, so the pie appears at the next redraw.
        showType = 2;
    }

    /** 显示主界面，即播放按钮 */
    public void showPlayIcon() {
        // Redraws only when the state actually changes.
        if (1 != showType) {
            showType = 1;
            invalidate();
        }
    }

    /**
     * loading显示的加载宽度
     * @param loadingPercent 浮点数百分比表示的loading加载宽度；比如传入0.0表示0%的进度；传入0.2表示20%的进度
     */
    public void setLoadingPercent(float loadingPercent) {
        this.loadingPercent = loadingPercent;
        invalidate();
    }

    /** 设置视图大小 */
    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
        updateBounds();
    }

    public int getViewSize() {
        // Zero means use the smaller measured side, which keeps the drawing square inside a
        // non-square view.
        return viewSize == 0 ? Math.min(getMeasuredWidth(), getMeasuredHeight()) : viewSize;
    }

    /** 设置进度条宽度 */
    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        updateBounds();
    }

    public int getCircleWidth() {
        return this.circleWidth == 0 ? defaultCircleWidth : this.circleWidth;
    }

    public float getLoadingPercent() {
        return loadingPercent;
    }
}
