package com.ralsavex.huntersopentandard.common.media.editpicture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view; where a finger moves, the picture turns to mosaic (blocks
 * of one colour). getMosaicBitmap() gives the result at the picture's own size.
 */
public class MosaicView3 extends View {

    /** Block edge in picture pixels, at least this, or 1/40 of the shorter picture edge. */
    private static final int MIN_BLOCK = 8;
    /** Stroke width on screen, in px. */
    private static final float STROKE_WIDTH = 60f;

    private Bitmap srcBitmap;
    private Bitmap resultBitmap;
    private Canvas resultCanvas;
    private final Paint mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix bitmapMatrix = new Matrix();
    private final Matrix viewToBitmap = new Matrix();
    private Path path;

    public MosaicView3(Context context) {
        super(context);
    }

    public MosaicView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts over on a copy of bitmap; the source itself is not changed.
     */
    public void setSrcBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
        if (bitmap == null) {
            resultBitmap = null;
            resultCanvas = null;
            invalidate();
            return;
        }
        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(resultBitmap);
        Bitmap mosaic = createMosaic(bitmap);
        mosaicPaint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        invalidate();
    }

    public Bitmap getMosaicBitmap() {
        return resultBitmap;
    }

    /**
     * The whole picture as mosaic: scaled down to one pixel per block, then up again without
     * filtering.
     */
    private static Bitmap createMosaic(Bitmap source) {
        int block = Math.max(MIN_BLOCK, Math.min(source.getWidth(), source.getHeight()) / 40);
        int smallW = Math.max(1, source.getWidth() / block);
        int smallH = Math.max(1, source.getHeight() / block);
        Bitmap small = Bitmap.createScaledBitmap(source, smallW, smallH, false);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }

    private void updateMatrix() {
        bitmapMatrix.reset();
        if (srcBitmap != null && getWidth() > 0 && getHeight() > 0) {
            bitmapMatrix.setRectToRect(new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        bitmapMatrix.invert(viewToBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(resultBitmap, bitmapMatrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resultCanvas == null) {
            return super.onTouchEvent(event);
        }
        updateMatrix();
        float[] point = {event.getX(), event.getY()};
        viewToBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(point[0], point[1]);
                // A tap without moving still paints one dot.
                path.lineTo(point[0] + 0.1f, point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }
        if (path != null) {
            mosaicPaint.setStrokeWidth(STROKE_WIDTH * viewToBitmap.mapRadius(1f));
            resultCanvas.drawPath(path, mosaicPaint);
            invalidate();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            path = null;
        }
        return true;
    }
}
