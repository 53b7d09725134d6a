/*
 * A FrameLayout that draws its own dimming backdrop and then cuts a rounded region out of the
 * result. draw() paints into an offscreen layer, then merges the layer back. Into that layer it
 * draws the background paint at the alpha derived in setAlpha, then the children, then a DST_OUT
 * rounded rectangle whose bounds come from four private getters. setAlpha sets both the view's
 * alpha and the backdrop alpha, then requests a redraw.
 */
package com.ralsavex.uilib.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.info.locator.ServiceLocator;

public class ZZDialogFrameLayout extends FrameLayout {

    public Paint clearPaint = new Paint();
    /**
     * Left at Paint's default black, so the backdrop is black at the alpha computed in setAlpha.
     */
    public Paint backgroundPaint = new Paint();
    public PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * When this is null, draw() falls back to plain FrameLayout drawing, with no backdrop or
     * cut-out.
     */
    public NoBgRect noBgRect = new NoBgRect();
    /**
     * Backdrop alpha set by setAlpha; it is 0 until that is called, so no backdrop shows before
     * then.
     */
    public int alpha;

    public static class NoBgRect {
    }

    public ZZDialogFrameLayout(Context context) {
        super(context);
    }

    public ZZDialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ZZDialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10912, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (noBgRect == null) {
            super.draw(canvas);
            return;
        }
        // 保存一个新的图层
        int layerCount =
                canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //绘制背景
        backgroundPaint.setAlpha(alpha);
        // Drawn before super.draw, so the children sit over the backdrop; the offscreen layer
        // keeps the later DST_OUT erase from reaching pixels drawn outside this view.
        canvas.drawPaint(backgroundPaint);
        // 绘制子View
        super.draw(canvas);
        //擦除透明区域
        clearPaint.setXfermode(clearMode);
        clearPaint.setAlpha(1);
        clearPaint.setColor(Color.RED);
        float l = getNoBgRectLeft();
        float t = getNoBgRectTop();
        float r = getNoBgRectRight();
        float b = getNoBgRectBottom();
        // DST_OUT keeps the layer's pixels only where the drawn shape is transparent, so the
        // rounded rect clears backdrop and children alike; its corner radius is 2 dp converted to
        // pixels.
        canvas.drawRoundRect(l, t, r, b, ServiceLocator.dpConverter.toPx(2.0F), ServiceLocator.dpConverter.toPx(2.0F), clearPaint);

        //还原图层
        canvas.restoreToCount(layerCount);
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void setAlpha(float alpha) {
        if(PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 10913, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setAlpha(alpha);
        // Maps the usual 0..1 view alpha onto 0..200, so 1.0 gives 200 and 0.5 gives 100, and the
        // backdrop never becomes fully opaque; invalidate then redraws with the new value.
        this.alpha = (int) (alpha * 200);
        invalidate();
    }


    /**
     * Bounds of the cut-out, in view coordinates, read fresh on every draw.
     */
    private float getNoBgRectLeft() {
        return 0;
    }

    private float getNoBgRectTop() {
        return 0;
    }

    private float getNoBgRectRight() {
        return 0;
    }

    private float getNoBgRectBottom() {
        return 0;
    }
}
