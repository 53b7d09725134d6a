/*
 * Draws a barcode viewfinder with a darkened surround, red corner brackets and an animated
 * gradient scan line. The constructor fixes framingRect from styled attributes and the screen
 * size. onDraw paints the mask strips and the brackets, and it draws the line only when
 * linePosition lies inside the frame. startScan runs a 20 ms Timer task that advances
 * nextLinePosition off the UI thread and posts a message; the handler copies that value into
 * linePosition and invalidates, so onDraw reads only values set on the handler's thread. stopScan
 * resets both positions to -1, which hides the line.
 */
package com.ralsavex.huntersopentandard.business.check.imei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.zxing.ViewfinderView;

import app.base.prefs.ServiceRegistry;
import com.ralsavex.huntersopentandard.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义扫描框
 */

public class QRCodeSnImeiFinderView extends ViewfinderView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int maskColor = 0xC8000000;
    public int laserColor = 0xFFFF5647;
    public static final int STROKE_WIDTH = ServiceRegistry.getDpConverter().dp2px(2f);
    /**
     * Line strokes are centred on their coordinates, so corner lines are shifted inward by this
     * amount to keep the stroke's outer edge on the frame edge.
     */
    public static final int STROKE_HALF = STROKE_WIDTH / 2;
    public static final int CORNER_LENGTH = ServiceRegistry.getDpConverter().dp2px(15f);
    public Shader laserShader = null;
    public Rect framingRect;
    /**
     * Mask strips around the frame, built once from the canvas size of the first draw; later size
     * changes do not rebuild them.
     */
    public List<Rect> maskRects;

    public static final int SCAN_LINE_MARGIN = ServiceRegistry.getDpConverter().dp2px(20f);
    /**
     * -1 means no line; onDraw draws only when the value lies between the frame's top and bottom.
     */
    public int linePosition = -1;
    public int nextLinePosition = -1;
    /**
     * Created with the looper of the thread that builds the view, so handleMessage and invalidate
     * run on that thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3313, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            linePosition = nextLinePosition;
            invalidate();
            return true;
        }
    });
    public Timer scanTimer;
    public TimerTask scanTask;

    public QRCodeSnImeiFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.qr_code_findview_layout1);
        int bottomY = ServiceRegistry.getDpConverter().dp2px(20f);
        int width = 0;
        //上纵坐标
        int top;
        int height;
        if (ta != null) {
            // Index 2 is read and its value dropped. Indexes 3, 1 and 0 supply top, width and
            // height, with 0 meaning unset.
            ta.getDimension(2, 0f);
            top = (int) ta.getDimension(3, 0f);
            width = (int) ta.getDimension(1, 0f);
            height = (int) ta.getDimension(0, 0f);
        } else {
            height = 0;
            top = 0;
        }
        // A missing width falls back to 48/75 of the screen width, and a missing height falls back
        // to that width. Width serves only this purpose, because the horizontal extent comes from
        // the fixed 20dp insets below.
        if (width == 0) {
            width = (int) (dm.widthPixels * 48f / 75f);
        }
        if (height == 0) {
            height = width;
        }
        int left = ServiceRegistry.getDpConverter().dp2px(20f);
        int right = ServiceRegistry.getDpConverter().dp2px(20f);
        // Without a top attribute, the frame is centred in the screen height minus a 20dp bottom
        // allowance. Example at 1080x1920 with 20dp = 60 px: width 691, height 691, top (1920 - 60
        // - 691) / 2 = 584, giving Rect(60, 584, 1020, 1275).
        if (top == 0) {
            top = (dm.heightPixels - bottomY - height) / 2;
        }

        framingRect = new Rect(left,
                top,
                dm.widthPixels - right,
                height + top);
    }

    public void startScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scanTimer == null) {
            scanTimer = new Timer();
        }
        // Cancels the previous task and resets the positions, so a repeated call replaces the
        // running task instead of adding a second one.
        stopScan();
        scanTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3314, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removing an undelivered message before sending keeps at most one update from
                // this task queued.
                handler.removeMessages(0);
                // The line restarts at the top on the first tick or once it leaves the frame;
                // otherwise it steps by one hundredth of the frame height. With height 691 the
                // step is 6 px per tick, so a sweep takes 116 ticks, about 2.3 s.
                if (nextLinePosition == -1
                        || nextLinePosition < framingRect.top
                        || nextLinePosition >= framingRect.bottom) {
                    nextLinePosition = framingRect.top;
                } else {
                    nextLinePosition = nextLinePosition + framingRect.height() / 100;
                }
                handler.sendEmptyMessage(0);
            }
        };
        // Runs first immediately, then every 20 ms on the Timer's own thread.
        scanTimer.schedule(scanTask, 0, 20);
    }

    public void stopScan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scanTask != null) {
            scanTask.cancel();
        }
        // Drops any queued update that would otherwise overwrite the -1 reset below.
        handler.removeMessages(0);
        linePosition = -1;
        nextLinePosition = -1;
    }

    /**
     * 返回扫码框的坐标位置
     */
    public Rect getFramingRect() {
        // Returns the field itself, so changes made by a caller alter what onDraw paints.
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3312, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (maskRects == null) {
            maskRects = new ArrayList<>();
            // The side strips cover only the frame's vertical span and are added only when there
            // is room. The top and bottom strips span the full width, so the four strips never
            // overlap.
            if (framingRect.left > 0) {
                Rect leftRect = new Rect(0, framingRect.top, framingRect.left, framingRect.bottom);
                maskRects.add(leftRect);
            }
            if (framingRect.right < width) {
                Rect rightRect = new Rect(framingRect.right, framingRect.top, width, framingRect.bottom);
                maskRects.add(rightRect);
            }
            Rect topRect = new Rect(0, 0, width, framingRect.top);
            maskRects.add(topRect);
            Rect bottomRect = new Rect(0, framingRect.bottom, width, height);
            maskRects.add(bottomRect);
        }
        paint.setColor(maskColor);
        for (Rect rect : maskRects) {
            canvas.drawRect(rect, paint);
        }


        paint.setColor(laserColor);
        paint.setStrokeWidth(STROKE_WIDTH);
        // Each corner is two CORNER_LENGTH lines: a vertical one shifted STROKE_HALF inward and a
        // horizontal one shifted STROKE_HALF toward the inside, drawn in the order top-left,
        // top-right, bottom-left, bottom-right.
        canvas.drawLine(framingRect.left + STROKE_HALF,
                framingRect.top,
                framingRect.left + STROKE_HALF,
                framingRect.top + CORNER_LENGTH, paint);
        canvas.drawLine(framingRect.left,
                framingRect.top + STROKE_HALF,
                framingRect.left + CORNER_LENGTH,
                framingRect.top + STROKE_HALF, paint);

        canvas.drawLine(framingRect.right - STROKE_HALF,
                framingRect.top,
                framingRect.right - STROKE_HALF,
                framingRect.top + CORNER_LENGTH, paint);
        canvas.drawLine(framingRect.right,
                framingRect.top + STROKE_HALF,
                framingRect.right - CORNER_LENGTH,
                framingRect.top + STROKE_HALF, paint);

        canvas.drawLine(framingRect.left + STROKE_HALF,
                framingRect.bottom,
                framingRect.left + STROKE_HALF,
                framingRect.bottom - CORNER_LENGTH, paint);
        canvas.drawLine(framingRect.left,
                framingRect.bottom - STROKE_HALF,
                framingRect.left + CORNER_LENGTH,
                framingRect.bottom - STROKE_HALF, paint);

        canvas.drawLine(framingRect.right,
                framingRect.bottom - STROKE_HALF,
                framingRect.right - CORNER_LENGTH,
                framingRect.bottom - STROKE_HALF, paint);
        canvas.drawLine(framingRect.right - STROKE_HALF,
                framingRect.bottom,
                framingRect.right - STROKE_HALF,
                framingRect.bottom - CORNER_LENGTH, paint);
        //绘制扫描线
        if (linePosition >= framingRect.top && linePosition <= framingRect.bottom) {
            if (laserShader == null) {
                // Horizontal gradient across the line's span that fades from transparent at both
                // ends to most opaque in the middle, in the laser hue. The null positions spread
                // the seven colours evenly, and CLAMP keeps the end colours beyond the span. The
                // gradient is built once and reused.
                laserShader = new LinearGradient(framingRect.left + SCAN_LINE_MARGIN,
                        0,
                        framingRect.right - SCAN_LINE_MARGIN,
                        0,
                        new int[]{0x00FF5647, 0x22FF5647, 0x77FF5647, 0xCCFF5647, 0x77FF5647, 0x22FF5647, 0x00FF5647},
                        null,
                        Shader.TileMode.CLAMP);
            }
            paint.setShader(laserShader);
            canvas.drawLine(framingRect.left + SCAN_LINE_MARGIN, linePosition, framingRect.right - SCAN_LINE_MARGIN, linePosition, paint);
            // Cleared because the paint is shared, so the mask strips on the next draw are not
            // painted with the gradient.
            paint.setShader(null);
        }
    }
}
