package com.ralsavex.huntersopentandard.common.media.editpicture.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One sticker on a StickerView: its picture, placed by centre and scale in view coordinates, and
 * the delete button drawn at its top-right corner while it is selected.
 */
public class StickerImage {

    private static final float MIN_SCALE = 0.2f;

    private final Bitmap bitmap;
    private final Bitmap deleteBitmap;
    private float centerX;
    private float centerY;
    private float scale;
    private boolean selected = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The sticker starts at (centerX, centerY), scaled to fit within half of the view.
     */
    public StickerImage(Bitmap bitmap, int centerX, int centerY, Bitmap deleteBitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        this.deleteBitmap = deleteBitmap;
        this.centerX = centerX;
        this.centerY = centerY;
        float fit = 1f;
        if (viewWidth > 0 && viewHeight > 0) {
            fit = Math.min(viewWidth / 2f / bitmap.getWidth(), viewHeight / 2f / bitmap.getHeight());
        }
        this.scale = Math.min(1f, fit);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public RectF getBounds() {
        float halfW = bitmap.getWidth() * scale / 2f;
        float halfH = bitmap.getHeight() * scale / 2f;
        return new RectF(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }

    /**
     * True when (x, y) hits the delete button of a selected sticker.
     */
    public boolean hitsDelete(float x, float y) {
        if (!selected || deleteBitmap == null) {
            return false;
        }
        RectF bounds = getBounds();
        float half = deleteBitmap.getWidth() / 2f;
        return Math.abs(x - bounds.right) <= half && Math.abs(y - bounds.top) <= half;
    }

    public void moveBy(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    public void scaleBy(float factor) {
        scale = Math.max(MIN_SCALE, scale * factor);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Draws the sticker through matrix (view to target coordinates); the frame and delete button
     * only when withControls is set.
     */
    public void draw(Canvas canvas, Matrix matrix, boolean withControls) {
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        m.postTranslate(centerX - bitmap.getWidth() * scale / 2f, centerY - bitmap.getHeight() * scale / 2f);
        m.postConcat(matrix);
        canvas.drawBitmap(bitmap, m, null);
        if (withControls && selected) {
            RectF bounds = getBounds();
            canvas.drawRect(bounds, borderPaint);
            if (deleteBitmap != null) {
                canvas.drawBitmap(deleteBitmap, bounds.right - deleteBitmap.getWidth() / 2f,
                        bounds.top - deleteBitmap.getHeight() / 2f, null);
            }
        }
    }
}
