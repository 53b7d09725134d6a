/*
 * Draws a QR scanner overlay: a dimmed mask around a framing rectangle, a corner bracket at each
 * of its four corners, and a gradient scan line inside it. The constructor fixes the frame once,
 * from styled attributes or from defaults based on screen size. onDraw builds the mask rectangles
 * on its first call and reuses them after that. startScan runs a Timer task every 20 ms that moves
 * scanY down the frame and posts message 0 to a handler. stopScan cancels that task and resets
 * both positions to -1, and releaseScan discards the Timer.
 */
package com.ralsavex.huntersopentandard.business.media.scan;

import lib.common.util.helper.AppHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import com.ralsavex.huntersopentandard.StyleableAttrs;
import app.scan.FinderRefreshCallback;
import app.base.prefs.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QRCodeFinderView1 extends QRCodeFinderView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int STROKE_WIDTH = AppHelper.dimension().dp2px(2f);
    /**
     * A stroke is centred on its line, so moving a corner line in by half the stroke width puts
     * the stroke's outer edge exactly on the frame edge.
     */
    public static final int CORNER_HALF_STROKE = STROKE_WIDTH / 2;
    public static final int CORNER_LENGTH = AppHelper.dimension().dp2px(15f);
    /**
     * Insets the scan line from the frame's left and right edges. The same points are the
     * gradient's end points.
     */
    public static final int LINE_MARGIN = AppHelper.dimension().dp2px(20f);

    public int maskColor = 0x99000000;
    public int cornerColor = 0xFFF7B38A;
    public Shader gradientShader = null;

    /**
     * -1 means no position. scanY is written by the timer task and read again on its next run.
     */
    public int scanLineY = -1;
    public int scanY = -1;

    public Rect framingRect;
    public List<Rect> maskRects;
    public Timer scanTimer;
    public TimerTask scanTask;
    /**
     * Created in a field initializer, so the handler is bound to the looper of the thread that
     * constructs the view. The timer task posts to it instead of touching the view from the Timer
     * thread.
     */
    public Handler handler = new Handler(new FinderRefreshCallback(this));

    public QRCodeFinderView1(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.qr_code_findview_layout1);
        int x = 0, y = 0, width = 0, height = 0;

        final int lineMargin = AppHelper.dimension().dp2px(20f);
        if (array != null) {
            // Attribute indices 0 to 3 hold height, width, x and y. A value of 0, whether set or
            // absent, falls back to the defaults below.
            x = (int) array.getDimension(2, 0);
            y = (int) array.getDimension(3, 0);
            width = (int) array.getDimension(1, 0);
            height = (int) array.getDimension(0, 0);
        }

        if (width == 0) {
            // Defaults on a 1080 px wide screen: width = 48*1080/75 = 691 and x = 135*1080/750 =
            // 194 after truncation. The height defaults to the width, so the frame is square.
            width = (int) (48f * dm.widthPixels / 75f);
        }

        if (height == 0) {
            height = width;
        }

        if (x == 0) {
            x = (int) (135f * dm.widthPixels / 750f);
        }

        if (y == 0) {
            // Centres the frame in the screen height minus lineMargin. For example, with 1920 px
            // height, a 691 px frame and a 60 px margin, y = (1920 - 60 - 691) / 2 = 584.
            y = (dm.heightPixels - lineMargin - height) / 2;
        }

        framingRect = new Rect(x, y, x + width, y + height);

        if (array != null) {
            array.recycle();
        }
    }

    @Override
    public Rect getFramingRect() {
        // Returns the live Rect, not a copy, so a caller that changes it also changes what onDraw
        // draws. The cached mask rectangles keep the old bounds.
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,3943,new Class[]{Canvas.class},Void.TYPE).isSupported){
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The masks are built once from the first canvas size and never rebuilt. The side strips
        // cover only the frame's rows and are skipped when the frame touches that edge. The top
        // and bottom strips span the full width, so the strips never overlap.
        if (maskRects == null) {
            maskRects = new ArrayList<>();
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

        paint.setColor(maskColor);
        for (Rect rect : maskRects) {
            canvas.drawRect(rect, paint);
        }

        paint.setColor(cornerColor);
        paint.setStrokeWidth(STROKE_WIDTH);

        // Each corner is drawn as one vertical and one horizontal line of CORNER_LENGTH, in the
        // order top-left, top-right, bottom-left, bottom-right.
        canvas.drawLine(framingRect.left + CORNER_HALF_STROKE, framingRect.top, framingRect.left + CORNER_HALF_STROKE,
                framingRect.top + CORNER_LENGTH, paint);
        canvas.drawLine(framingRect.left, framingRect.top + CORNER_HALF_STROKE, framingRect.left + CORNER_LENGTH,
                framingRect.top + CORNER_HALF_STROKE, paint);

        canvas.drawLine(framingRect.right - CORNER_HALF_STROKE, framingRect.top, framingRect.right - CORNER_HALF_STROKE,
                framingRect.top + CORNER_LENGTH, paint);
        canvas.drawLine(framingRect.right, framingRect.top + CORNER_HALF_STROKE, framingRect.right - CORNER_LENGTH,
                framingRect.top + CORNER_HALF_STROKE, paint);

        canvas.drawLine(framingRect.left + CORNER_HALF_STROKE, framingRect.bottom, framingRect.left + CORNER_HALF_STROKE,
                framingRect.bottom - CORNER_LENGTH, paint);
        canvas.drawLine(framingRect.left, framingRect.bottom - CORNER_HALF_STROKE, framingRect.left + CORNER_LENGTH,
                framingRect.bottom - CORNER_HALF_STROKE, paint);

        canvas.drawLine(framingRect.right, framingRect.bottom - CORNER_HALF_STROKE, framingRect.right - CORNER_LENGTH,
                framingRect.bottom - CORNER_HALF_STROKE, paint);
        canvas.drawLine(framingRect.right - CORNER_HALF_STROKE, framingRect.bottom, framingRect.right - CORNER_HALF_STROKE,
                framingRect.bottom - CORNER_LENGTH, paint);

        // This inclusive check hides the line whenever scanLineY lies outside the frame.
        if (scanLineY >= framingRect.top && scanLineY <= framingRect.bottom) {
            // The gradient is built once from framingRect and spans the line exactly. It is fully
            // transparent at both ends and strongest in the middle.
            if (gradientShader == null)
                gradientShader = new LinearGradient(framingRect.left + LINE_MARGIN, 0,
                        framingRect.right - LINE_MARGIN, 0,
                        new int[]{0x00F7B38A, 0x22F7B38A, 0x77F7B38A, 0xCCF7B38A,
                                0x77F7B38A, 0x22F7B38A, 0x00F7B38A},
                        null, Shader.TileMode.CLAMP);
            paint.setShader(gradientShader);
            canvas.drawLine(framingRect.left + LINE_MARGIN, scanLineY,
                    framingRect.right - LINE_MARGIN, scanLineY, paint);
            // Clearing the shader stops the next frame's mask and corners, drawn with the shared
            // paint, from picking up the gradient.
            paint.setShader(null);
        }
    }

    @Override
    public void startScan() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3940,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The Timer is kept across stop and start. Calling stopScan before scheduling cancels any
        // earlier task, so two tasks never advance scanY at the same time.
        if (scanTimer == null)
            scanTimer = new Timer();

        stopScan();

        scanTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3945,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                // Removing any pending message 0 before sending keeps at most one refresh queued
                // when the UI thread falls behind the 20 ms ticks.
                handler.removeMessages(0);
                // 每次下移扫描框高度的1%，超出后回到顶部
                if (scanY != -1) {
                    // The step is the frame height divided by 100, in whole pixels. A 691 px frame
                    // moves 6 px per tick and needs 116 ticks, about 2.3 s, to reach the bottom,
                    // then restarts at the top. A frame under 100 px tall gives a step of 0.
                    if (scanY >= framingRect.top && scanY < framingRect.bottom) {
                        scanY += (framingRect.height() / 100);
                    } else scanY = framingRect.top;
                } else {
                    scanY = framingRect.top;
                }

                handler.sendEmptyMessage(0);
            }
        };
        // Runs first with no delay, then every 20 ms measured from the end of the previous run,
        // since schedule is fixed-delay.
        scanTimer.schedule(scanTask, 0, 20);
    }

    @Override
    public void stopScan() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3941,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (scanTask != null)
            scanTask.cancel();
        // The Timer stays alive so startScan can reuse it.
        handler.removeMessages(0);

        scanLineY = -1;
        // Setting scanY to -1 makes the next task run start again at the top of the frame.
        scanY = -1;
    }

    @Override
    public void releaseScan() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3942,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }

        if (scanTimer != null) {
            scanTimer.cancel();
            // A cancelled Timer cannot schedule tasks again, so it is set to null and startScan
            // then creates a new one.
            scanTimer = null;
        }
    }
}
