package com.ralsavex.uilib.image.zoomable.subscale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

import app.uilib.image.zoomable.gesture.PhotoViewTapListener;
import app.uilib.image.zoomable.gesture.ViewTapCallback;

/**
 * A Fresco image view that can be zoomed (pinch, or a double tap between 1x and 2.5x) and, once
 * zoomed, dragged. Zooming works while {@link #setEnableDraweeMatrix(boolean)} is on, which the
 * pages turn on once the picture has loaded and given its size ({@link #updateImageSize}).
 * Taps go to the photo tap listener when they fall on the picture and to the view tap listener
 * otherwise.
 */
public class ExcellentDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix drawMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private boolean enableDraweeMatrix = true;
    private int imageWidth = -1;
    private int imageHeight = -1;
    private PhotoViewTapListener photoTapListener;
    private ViewTapCallback viewTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ExcellentDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ExcellentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExcellentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!enableDraweeMatrix) {
                    return false;
                }
                float scale = getScale();
                scaleBy((scale > 1.01f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!enableDraweeMatrix || getScale() <= 1.01f) {
                    return false;
                }
                drawMatrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                invalidate();
                return true;
            }
        });
    }

    public void setEnableDraweeMatrix(boolean enable) {
        enableDraweeMatrix = enable;
        if (!enable) {
            drawMatrix.reset();
        }
        invalidate();
    }

    /**
     * The size of the loaded picture; the zoom starts again from 1x.
     */
    public void updateImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        drawMatrix.reset();
        invalidate();
    }

    public void setImageSize(int width, int height) {
        updateImageSize(width, height);
    }

    public void setOnPhotoTapListener(PhotoViewTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(ViewTapCallback listener) {
        viewTapListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!enableDraweeMatrix || drawMatrix.isIdentity()) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed, the drag stays with this view instead of paging.
            parent.requestDisallowInterceptTouchEvent(enableDraweeMatrix && getScale() > 1.01f);
        }
        return handled || super.onTouchEvent(event);
    }

    private float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        if (!enableDraweeMatrix) {
            return;
        }
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        drawMatrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
        invalidate();
    }

    /**
     * Keeps the zoomed picture covering the view: no gap opens at an edge while dragging.
     */
    private void keepInBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        drawMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
    }

    private void onTap(float x, float y) {
        if (photoTapListener != null && hasHierarchy()) {
            getHierarchy().getActualImageBounds(imageBounds);
            drawMatrix.mapRect(imageBounds);
            if (imageBounds.width() > 0 && imageBounds.height() > 0 && imageBounds.contains(x, y)) {
                photoTapListener.onPhotoTap(this, (x - imageBounds.left) / imageBounds.width(),
                        (y - imageBounds.top) / imageBounds.height());
                return;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
    }
}
