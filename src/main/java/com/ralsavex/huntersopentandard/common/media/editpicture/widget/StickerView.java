package com.ralsavex.huntersopentandard.common.media.editpicture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavex.huntersopentandard.common.media.editpicture.model.StickerImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture fitted to the view with stickers over it. A sticker is dragged with one
 * finger, scaled with two, and removed by its delete button; getSaveBitmap() draws the stickers
 * into a copy of the picture at the picture's own size.
 */
public class StickerView extends View {

    private Bitmap bitmap;
    private final List<StickerImage> stickers = new ArrayList<>();
    private final Matrix bitmapMatrix = new Matrix();
    private StickerImage current;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new picture drops the stickers placed on the previous one.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        stickers.clear();
        current = null;
        invalidate();
    }

    public void addSticker(StickerImage sticker) {
        if (sticker == null) {
            return;
        }
        for (StickerImage s : stickers) {
            s.setSelected(false);
        }
        sticker.setSelected(true);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /**
     * The picture with every sticker on it, or null without a picture.
     */
    public Bitmap getSaveBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Matrix viewToBitmap = new Matrix();
        updateMatrix();
        bitmapMatrix.invert(viewToBitmap);
        for (StickerImage sticker : stickers) {
            sticker.draw(canvas, viewToBitmap, false);
        }
        return result;
    }

    private void updateMatrix() {
        bitmapMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            bitmapMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, bitmapMatrix, null);
        Matrix identity = new Matrix();
        for (StickerImage sticker : stickers) {
            sticker.draw(canvas, identity, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (current != null && current.hitsDelete(x, y)) {
                    stickers.remove(current);
                    current = null;
                    invalidate();
                    return true;
                }
                current = null;
                // The topmost sticker under the finger is picked.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        current = stickers.get(i);
                        break;
                    }
                }
                for (StickerImage s : stickers) {
                    s.setSelected(s == current);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    if (event.getPointerCount() >= 2) {
                        float span = span(event);
                        if (lastSpan > 0) {
                            current.scaleBy(span / lastSpan);
                        }
                        lastSpan = span;
                    } else {
                        current.moveBy(x - lastX, y - lastY);
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                // Dragging goes on from the finger that stays.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float span(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
