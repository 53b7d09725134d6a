/*
 * An overlay for the camera preview. The constructor fixes a framing rectangle from styled
 * attributes or from screen-proportional defaults. onDraw darkens everything outside that
 * rectangle and, inside it, draws either the inherited bitmap or four corner brackets with a
 * gradient scan line. startScan schedules a Timer task every 20 ms that moves scanPosition down
 * and wraps it back to the top. The task then posts to handler, which copies the value into
 * scanLinePosition and invalidates on the handler's thread. resetScan cancels the task and clears
 * both positions; stopScan also discards the timer.
 */
package com.ralsavex.huntersopentandard.common.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.ralsavex.huntersopentandard.StyleableAttrs;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the scan line animation.
 */
public class QRCodeFinderView1 extends QRCodeFinderView {
    /**
     * Built on the first draw from that canvas's size and then cached, so later size changes do
     * not rebuild the mask.
     */
    private List<Rect> maskRects;
    private static final int strokeWidth = AppHelper.dimension().dp2px(2);
    /**
     * Corner lines are offset by half the stroke so the stroke's outer edge lines up with the
     * frame edge.
     */
    private static final int halfStrokeWidth = strokeWidth / 2;
    private static final int cornerLength = AppHelper.dimension().dp2px(15);
    private static final int scanLineInset = AppHelper.dimension().dp2px(20);

    /**
     * An alpha of 0x99 is about 60% opaque black.
     */
    private int maskColor = 0x99000000;
    private int cornerColor = 0xFFF7B38A;
    private Shader scanLineShader = null;

    private Rect framingRect;
    //扫描线Y轴的坐标
    private int scanLinePosition = -1;
    /**
     * Written by the timer thread; scanLinePosition is the copy onDraw reads. A value of -1 means
     * there is no line yet.
     */
    private int scanPosition = -1;
    private Timer scanTimer;
    private TimerTask scanTask;

    /**
     * Built with no Looper, so it runs on the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler(msg -> {
        scanLinePosition = scanPosition;
        invalidate();
        return true;
    });

    // This constructor is used when the class is built from an XML resource.
    public QRCodeFinderView1(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.qr_code_findview_layout1);
        int offset = AppHelper.dimension().dp2px(20);
        int frameWidth = 0;
        int frameHeight = 0;
        int marginLeft = 0;
        int marginTop = 0;
        if (ta != null) {
            marginLeft = (int) ta.getDimension(2, 0);
            marginTop = (int) ta.getDimension(3, 0);
            frameWidth = (int) ta.getDimension(1, 0);
            frameHeight = (int) ta.getDimension(0, 0);
        }
        // A dimension of 0, whether missing or set to 0, falls back to a default.
        if (frameWidth == 0) {
            // The frame is 48/75 of the screen width: 1080 px gives 691.
            frameWidth = (int) (dm.widthPixels * 48f / 75f);
        }
        if (frameHeight == 0) {
            frameHeight = frameWidth;
        }

        if (marginLeft == 0) {
            // The margin is 135/750 of the width: 1080 gives 194. Since 0.18 + 0.64 + 0.18 = 1,
            // the default frame is centered horizontally.
            marginLeft = (int) (dm.widthPixels * 135.0f / 750.0f);
        }

        if (marginTop == 0) {
            // The frame is centered in the height less the offset: 2340 high, a 60 px offset and a
            // 691 frame give (2340 - 60 - 691) / 2 = 794.
            marginTop = (dm.heightPixels - offset - frameHeight) / 2;
        }
        framingRect = new Rect(marginLeft, marginTop, frameWidth + marginLeft, frameHeight + marginTop);

        if (ta != null) {
            ta.recycle();
        }
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    public void stopScan() {
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    @Override
    public void startScan() {
        // The timer is reused across startScan calls until stopScan discards it.
        if (scanTimer == null) {
            scanTimer = new Timer();
        }
        // Cancels any previous task so only one task advances the line.
        resetScan();
        scanTask = new TimerTask() {
            @Override
            public void run() {
                // Drops any queued update so at most one is pending.
                handler.removeMessages(0);
                // The step is a hundredth of the frame height: 691 px moves 6 px per 20 ms tick,
                // about 2.3 s per pass. A frame under 100 px gives a step of 0, so the line stays
                // at the top.
                if (scanPosition != -1 && scanPosition >= framingRect.top && scanPosition < framingRect.bottom) {
                    scanPosition += framingRect.height() / 100;
                } else {
                    // Starts at the top after a reset (-1) or once the line passes the bottom.
                    scanPosition = framingRect.top;
                }
                handler.sendEmptyMessage(0);
            }
        };
        scanTimer.schedule(scanTask, 0, 20);
    }

    @Override
    public void resetScan() {
        if (scanTask != null) {
            // Only the task is cancelled; the timer stays, so startScan can schedule on it again.
            scanTask.cancel();
        }
        handler.removeMessages(0); // 清除未处理完的消息
        scanLinePosition = -1;
        scanPosition = -1;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        if (maskRects == null) {
            maskRects = new ArrayList<>();
            // Side strips are added only when there is room beside the frame. The top and bottom
            // strips span the full width and cover the corners.
            if (framingRect.left > 0) {
                Rect rect = new Rect(0, framingRect.top, framingRect.left, framingRect.bottom);
                maskRects.add(rect);
            }
            if (framingRect.right < width) {
                Rect rect = new Rect(framingRect.right, framingRect.top, width, framingRect.bottom);
                maskRects.add(rect);
            }

            Rect rect = new Rect(0, 0, width, framingRect.top);
            maskRects.add(rect);
            rect = new Rect(0, framingRect.bottom, width, height);
            maskRects.add(rect);
        }

        //绘制遮罩区域
        paint.setColor(maskColor);
        for (Rect rect : maskRects) {
            canvas.drawRect(rect, paint);
        }

        // bitmap and paint come from QRCodeFinderView. While a bitmap is set, neither corners nor
        // the scan line are drawn.
        if (bitmap != null) {
            // 绘制位图
            paint.setAlpha(0xFF);
            canvas.drawBitmap(bitmap, framingRect.left, framingRect.top, paint);
        }else {
            paint.setColor(cornerColor);
            paint.setStrokeWidth(strokeWidth);

            //绘制四个角
            //左上角
            canvas.drawLine(framingRect.left + halfStrokeWidth, framingRect.top, framingRect.left + halfStrokeWidth, framingRect.top + cornerLength, paint);
            canvas.drawLine(framingRect.left, framingRect.top + halfStrokeWidth, framingRect.left + cornerLength, framingRect.top + halfStrokeWidth, paint);

            //右上角
            canvas.drawLine(framingRect.right - halfStrokeWidth, framingRect.top, framingRect.right - halfStrokeWidth, framingRect.top + cornerLength, paint);
            canvas.drawLine(framingRect.right, framingRect.top + halfStrokeWidth, framingRect.right - cornerLength, framingRect.top + halfStrokeWidth, paint);

            //左下角
            canvas.drawLine(framingRect.left + halfStrokeWidth, framingRect.bottom, framingRect.left + halfStrokeWidth, framingRect.bottom - cornerLength, paint);
            canvas.drawLine(framingRect.left, framingRect.bottom - halfStrokeWidth, framingRect.left + cornerLength, framingRect.bottom - halfStrokeWidth, paint);

            //右下角
            canvas.drawLine(framingRect.right, framingRect.bottom - halfStrokeWidth, framingRect.right - cornerLength, framingRect.bottom - halfStrokeWidth, paint);
            canvas.drawLine(framingRect.right - halfStrokeWidth, framingRect.bottom, framingRect.right - halfStrokeWidth, framingRect.bottom - cornerLength, paint);

            // After a reset, -1 hides the line until the next tick lands inside the frame.
            if (scanLinePosition >= framingRect.top && scanLinePosition <= framingRect.bottom) {
                //绘制扫描线
                if (scanLineShader == null) {
                    // Built once and reused, since the gradient runs only horizontally. With null
                    // positions the seven colors are spaced evenly, transparent at both ends and
                    // most opaque in the middle.
                    scanLineShader = new LinearGradient(framingRect.left + scanLineInset, 0, framingRect.right - scanLineInset, 0,
                            new int[]{0x00F7B38A, 0x22F7B38A, 0x77F7B38A, 0xCCF7B38A, 0x77F7B38A, 0x22F7B38A, 0x00F7B38A}, null, Shader.TileMode.CLAMP);
                }
                paint.setShader(scanLineShader);
                canvas.drawLine(framingRect.left + scanLineInset, scanLinePosition, framingRect.right - scanLineInset, scanLinePosition, paint);
                // Clears the shader so the next draw's mask and corners use flat colors.
                paint.setShader(null);
            }
        }

    }
}
