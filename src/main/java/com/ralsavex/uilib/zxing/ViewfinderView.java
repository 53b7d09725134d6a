package com.ralsavex.uilib.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The overlay of a scanner page: it darkens everything outside the framing rectangle, where the
 * code must be held, and outlines that rectangle. Subclasses draw their own frame and run a scan
 * line in {@link #startScan()} / {@link #stopScan()}; the page drives them through the lifecycle
 * calls ({@link #resume()}, {@link #pause()}, {@link #destroy()} and their aliases).
 */
public class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x99000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int POINT_COLOR = 0xC0FFBD21;

    /**
     * The timer of a running scan line, if a subclass runs one.
     */
    public Timer timer;
    public TimerTask timerTask;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private Rect defaultFramingRect;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Where the code must be held, in this view's coordinates: by default a centred square of
     * 64% of the width.
     */
    public Rect getFramingRect() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int size = width * 48 / 75;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        if (defaultFramingRect == null) {
            defaultFramingRect = new Rect();
        }
        defaultFramingRect.set(left, top, left + size, top + size);
        return defaultFramingRect;
    }

    /**
     * Draws the overlay again, clearing the points found so far.
     */
    public void drawViewfinder() {
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
        invalidate();
    }

    /**
     * A point the decoder found while looking for a code; shown until the next redraw request.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        postInvalidate();
    }

    public void startScan() {
    }

    public void stopScan() {
    }

    public void releaseScan() {
        stopScan();
    }

    public void resetScan() {
        stopScan();
        startScan();
    }

    public void show() {
        setVisibility(VISIBLE);
        startScan();
    }

    public void resume() {
        startScan();
    }

    public void pause() {
        stopScan();
    }

    public void destroy() {
        releaseScan();
    }

    public void refresh() {
        resetScan();
    }

    public void release() {
        releaseScan();
    }

    public void onResume() {
        resume();
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(POINT_COLOR);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
            }
        }
    }
}
