/*
 * Draws an upload progress panel entirely in onDraw: a translucent black backdrop over the whole
 * view, a centered hint string, a white track bar, a colored fill bar whose right edge is scaled
 * from currentProgress over maxProgress, and a gray divider line. Every size is a dp value
 * converted through AppHelper on each call, and the progress fields are read on every draw, so
 * each redraw uses their values at that moment.
 */
package com.ralsavex.huntersopentandard.common.ui.custompopwindow.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.ralsavex.huntersopentandard.R;

import lib.common.util.helper.AppHelper;

public class ZZUploadprogress extends View {
    float currentProgress;
    float maxProgress;
    Paint paint = new Paint();

    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    public ZZUploadprogress(Context context) {
        super(context);

    }




    // 当前进度对应的右边界x坐标
    private int  getCurr() {
        // The progress is scaled onto the track between the two 24dp insets and rounded by adding
        // 0.5 before truncation: with a 1080 px width and a 72 px inset, 50 of 100 gives
        // 0.5*936+72+0.5, so 540. A zero maxProgress returns 0 instead of dividing by zero.
        if(maxProgress!=0.0F){
            return (int)(currentProgress/maxProgress*((getWidth()-(2*getProgressLeftPaddingOffset())))+getProgressLeftPaddingOffset()+0.5f);
        }
        return 0;

    }

    private int getProgressLeftPaddingOffset(){
        return AppHelper.dimens().dp2px(24.0f);
    }

    /**
     * Measures with the paint's current text size, so that size must be set before this is called,
     * as the draw order does.
     */
    private float getCenteredTextX(String text) {
        return (getWidth() - paint.measureText(text)) / 2;
    }

    private float getTitleTextSize(){
        return AppHelper.dimens().dp2px(14.0f);
    }


    private int getRectAlpha() {
        return 0xAA;
    }

    private int getProgressAlpha() {
        return 0xB2;
    }

    /**
     * Reduces to width minus one inset, so at 1080 px wide with a 72 px inset it is 1008, the same
     * x that getCurr returns at full progress.
     */
    private int getProgressRightPaddingOffset() {
        return (int) (getWidth() - (2 * getProgressLeftPaddingOffset()) + getProgressLeftPaddingOffset() + 0.5f);
    }

    private float getTitlePaddingTop() {
        return (float) (AppHelper.dimens().dp2px(38.0f));
    }

    private float getProgressTop() {
        return (float) (AppHelper.dimens().dp2px(56.0f));
    }

    private float getProgressBottom() {
        return getProgressTop() + AppHelper.dimens().dp2px(2.0f);
    }

    private float getGrayLineTop() {
        return (float) (AppHelper.dimens().dp2px(82.0f));
    }
    /**
     * Resolved once when the class loads, from the application context rather than from the view's
     * own context.
     */
    private final static String uploadingHint = AppHelper.app().getContext().getString(R.string.image_is_uploading);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int right = getRight();
        paint.setColor(Color.BLACK);
        paint.setAlpha(getRectAlpha());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, right, getBottom(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getTitleTextSize());
        canvas.drawText(uploadingHint, getCenteredTextX(uploadingHint), getTitlePaddingTop(), paint);
        paint.setAlpha(getProgressAlpha());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // SRC makes the bars replace the backdrop pixels under them instead of blending over them.
        paint.setXfermode(xfermode);
        canvas.drawRect(getProgressLeftPaddingOffset(), getProgressTop(), getProgressRightPaddingOffset(), getProgressBottom(), paint);
        paint.setColor(AppHelper.app().getContext().getResources().getColor(R.color.yellow_red));
        paint.setXfermode(xfermode);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(getProgressLeftPaddingOffset(), getProgressTop(), getCurr(), getProgressBottom(), paint);
        // Cleared so the divider line is drawn with normal blending.
        paint.setXfermode(null);
        paint.setColor(AppHelper.app().getContext().getResources().getColor(R.color.gray));
        canvas.drawLine(0.0f, getGrayLineTop(), (float) getRight(), getGrayLineTop(), paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ZZUploadprogress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ZZUploadprogress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
