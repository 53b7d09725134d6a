/*
 * Draws the IMEI scanner overlay: a translucent mask over the whole view except a rounded frame,
 * plus a thin white outline around that frame. All geometry is fixed once in the constructor from
 * dp values and the screen width, and onDraw only paints the cached path and rectangle.
 */
package com.ralsavex.huntersopentandard.business.check.imei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import app.base.prefs.ServiceRegistry;

/**
 * 自定义扫描框
 */

public class QRCodeFinderViewForImei extends QRCodeFinderView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Paint maskPaint;
    // 边框距离边缘宽度
    public static final int DEFAULT_PADDING = ServiceRegistry.getDpConverter().dp2px(12f);
    /**
     * Distance in pixels from the view's top to the frame's top edge; the frame is not centred
     * vertically.
     */
    public static final int FRAME_TOP_OFFSET = ServiceRegistry.getDpConverter().dp2px(176f);
    //扫描边框长度
    public int frameWidth = ServiceRegistry.getBuildInfo().getScreenWidth() - 2 * ServiceRegistry.getDpConverter().dp2px(12f);
    public int frameLeft;
    public int frameRight;

    //扫描边框宽度
    public int frameHeight = ServiceRegistry.getDpConverter().dp2px(55f);
    public int frameTop;
    public int frameBottom;

    public RectF frameRect;
    public Path maskPath;
    public Paint borderPaint;

    public QRCodeFinderViewForImei(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        frameLeft = DEFAULT_PADDING;
        frameTop = FRAME_TOP_OFFSET;
        // frameWidth is already set here because field initializers run before this body. With a
        // 1080 px screen and 12dp = 36 px, frameWidth is 1008 and frameRight is 1044, which leaves
        // the same 36 px gap on each side.
        frameRight = frameLeft + frameWidth;
        frameBottom = frameTop + frameHeight;

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.parseColor("#B31C1D22"));

        frameRect = new RectF(frameLeft, frameTop, frameRight, frameBottom);
        maskPath = new Path();
        // The 4dp corner radius must match the one used in onDraw so the white outline sits on the
        // edge of the clear hole.
        maskPath.addRoundRect(frameRect, ServiceRegistry.getDpConverter().dp2px(4f), ServiceRegistry.getDpConverter().dp2px(4f), Path.Direction.CW);

        // Inverse winding fills everything outside the rounded rectangle, so a single drawPath
        // call darkens the whole view except the frame.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // The stroke is centred on the rectangle's edge, so half of its 1dp width falls inside the
        // frame.
        borderPaint.setStrokeWidth(ServiceRegistry.getDpConverter().dp2px(1f));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3308, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 绘制遮罩
        canvas.drawPath(maskPath, maskPaint);

        // Drawn after the mask so the outline stays fully white over the darkened area.
        canvas.drawRoundRect(frameRect, ServiceRegistry.getDpConverter().dp2px(4f), ServiceRegistry.getDpConverter().dp2px(4f), borderPaint);
    }
}
