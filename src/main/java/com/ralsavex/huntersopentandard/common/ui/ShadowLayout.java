/*
 * A frame layout that paints a rounded, blurred shadow into a bitmap and sets it as its own
 * background. It pads its children inward by the shadow's extent. Attributes read in each
 * constructor set the corner radius, shadow radius, offsets and color, and the padding is derived
 * from them. onSizeChanged rebuilds the bitmap for any positive size unless a background exists
 * and both invalidateOnSizeChanged and shadowDirty are false. onLayout rebuilds only when
 * shadowDirty is set, and both paths clear that flag.
 */
package com.ralsavex.huntersopentandard.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.StyleableAttrs;

import app.info.locator.AppContext;
import lib.common.util.helper.AppHelper;

/**
 * 阴影布局容器
 */
public class ShadowLayout extends FrameLayout {
    /**
     * 圆角半径
     */
    private float cornerRadius;

    /**
     * 阴影半径
     */
    private float shadowRadius;

    /**
     * 阴影X偏移量
     */
    private float shadowDx;

    /**
     * 阴影Y偏移量
     */
    private float shadowDy;

    /**
     * 阴影颜色
     */
    private int shadowColor;

    /**
     * 如果在{@link #onSizeChanged(int, int, int, int)}的时候需要更新阴影，则更新为true
     */
    private boolean invalidateOnSizeChanged = true;

    /**
     * 脏标识符，如果设置了脏标识符则在{@link #onLayout(boolean, int, int, int, int)}、
     * {@link #onSizeChanged(int, int, int, int)}的时候更新阴影
     */
    private boolean shadowDirty = false;

    public ShadowLayout(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * 创建一个阴影位图
     *
     * @param canvasWidth         画布宽度
     * @param canvasHeight        画布高度
     * @param cornerRadius        圆角半径
     * @param shadowRadius        阴影半径
     * @param shadowOffsetDx      阴影X偏移量
     * @param shadowOffsetDy      阴影Y偏移量
     * @param shadowColor         阴影颜色
     * @param canvasBackgroundRes 画布的背景色
     * @return 阴影位图
     */
    private Bitmap createShadowBitmap(int canvasWidth,
                                      int canvasHeight,
                                      float cornerRadius,
                                      float shadowRadius,
                                      float shadowOffsetDx,
                                      float shadowOffsetDy,
                                      int shadowColor,
                                      int canvasBackgroundRes) {
        // 创建一个与画布大小相同的位图
        Bitmap output = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ALPHA_8);

        // 为位图创建一个画布
        Canvas canvas = new Canvas(output);

        // 创建一个RectF, 四周向内缩进阴影半径
        RectF shadowRect = new RectF(shadowRadius,
                shadowRadius,
                canvasWidth - shadowRadius,
                canvasHeight - shadowRadius);

        // 根据设定的偏移量进行阴影位移
        if (shadowOffsetDy > 0) {
            // 设定了正向y方向的偏移量
            shadowRect.top += shadowOffsetDy;
            // Shrinking by |dy| at both top and bottom keeps the rect centred vertically; the
            // shadow itself is shifted by the dy passed to setShadowLayer. For example, height
            // 100, radius 8 and dy 3 give top 11 and bottom 89.
            shadowRect.bottom -= shadowOffsetDy;
        } else if (shadowOffsetDy < 0) {
            // 设定了负向y方向的偏移量
            shadowRect.top += Math.abs(shadowOffsetDy);
            // A dy of -3 yields the same 11 to 89 rect as a dy of 3.
            shadowRect.bottom -= Math.abs(shadowOffsetDy);
        }

        // The horizontal offset works the same way: either sign of dx trims |dx| from both the
        // left and right sides.
        if (shadowOffsetDx > 0) {
            shadowRect.left += shadowOffsetDx;
            shadowRect.right -= shadowOffsetDx;
        } else if (shadowOffsetDx < 0) {
            shadowRect.left += Math.abs(shadowOffsetDx);
            shadowRect.right -= Math.abs(shadowOffsetDx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill uses the color passed in, which updateShadowBackground sets to
        // Color.TRANSPARENT.
        shadowPaint.setColor(canvasBackgroundRes);
        shadowPaint.setStyle(Paint.Style.FILL);

        // 在编辑模式中不显示阴影
        if (!isInEditMode()) {
            // In the layout editor no shadow layer is set, so only the rounded fill is drawn
            // there.
            shadowPaint.setShadowLayer(shadowRadius, shadowOffsetDx, shadowOffsetDy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        // The bitmap is ALPHA_8, so each pixel keeps only an alpha value and the shadow's RGB is
        // not stored.
        return output;
    }

    /**
     * 获取声明的样式
     */
    private TypedArray obtainAttributes(Context context,
                                        AttributeSet attrs,
                                        int[] styleable) {
        // Zero defStyleAttr and defStyleRes mean no default style is applied beyond the XML
        // attributes and the theme.
        return context.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    /**
     * 获取该视图的配置属性
     *
     * @param context Context对象
     * @param attrs   AttributeSet对象
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = obtainAttributes(context,
                attrs,
                StyleableAttrs.ShadowLayout);
        // If no array comes back, every field stays at 0: no padding, no offsets, and a fully
        // transparent shadow color.
        if (a == null) {
            return;
        }

        try {
            AppContext resourceHelper = AppHelper.resources();
            // Indices 0 to 4 are positions in StyleableAttrs.ShadowLayout. Missing values fall
            // back to 4dp for both radii, 0 for both offsets and default_shadow_color for the
            // color.
            cornerRadius = a.getDimension(
                    0,
                    resourceHelper.getDimension(R.dimen.dp4));
            shadowRadius = a.getDimension(
                    4,
                    resourceHelper.getDimension(R.dimen.dp4));
            shadowDx = a.getDimension(
                    1,
                    0f);
            shadowDy = a.getDimension(
                    2,
                    0f);
            shadowColor = a.getColor(
                    3,
                    getResources().getColor(R.color.default_shadow_color));
        } finally {
            // Recycling in finally returns the array even if a lookup throws. The array must not
            // be read after this.
            a.recycle();
        }
    }

    /**
     * 初始化样式
     *
     * @param context 控件的上下文
     * @param attrs   控件全部的属性
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        loadAttributes(context, attrs);

        // Each side's padding is the blur radius plus the absolute offset, truncated to int. For
        // example, radius 12.5px and dx -3 give 15px on the left and right. Opposite sides share a
        // value, matching the centred shadow rect.
        int leftPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int topPadding = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(leftPadding, topPadding, leftPadding, topPadding);
    }

    /**
     * 更新阴影背景
     */
    private void updateShadowBackground(int w, int h) {
        // 初始化该控件的背景
        Bitmap output = createShadowBitmap(w,
                h,
                cornerRadius,
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor,
                Color.TRANSPARENT);
        // Passing getResources() lets the drawable take the display density.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), output);
        // setBackground exists from API 16; older versions, and API 16 itself here, use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    /**
     * 设置了脏标识符的化则在Layout的时候更新阴影背景
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clearing the flag before rebuilding means one layout pass rebuilds at most once, sized
        // from the new bounds.
        if (shadowDirty) {
            shadowDirty = false;
            updateShadowBackground(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bitmap.createBitmap throws for a zero or negative size, so empty sizes return before a
        // bitmap is built.
        if (w <= 0 || h <= 0) {
            return;
        }

        // With the default invalidateOnSizeChanged of true, every positive size change rebuilds
        // the shadow bitmap.
        if (getBackground() != null && !invalidateOnSizeChanged && !shadowDirty) {
            return;
        }

        // 将脏标志重置为false
        shadowDirty = false;
        // 更新阴影背景
        updateShadowBackground(w, h);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // Returning 0 keeps the background bitmap's size out of measuring, so an old shadow bitmap
        // cannot hold the view at its previous size.
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    /**
     * 尺寸发生变化后是否更新阴影背景
     */
    public void setInvalidateShadowOnSizeChanged(boolean invalidateOnSizeChanged) {
        // false keeps an existing shadow bitmap across resizes. The first bitmap is still built,
        // because a null background always passes the check in onSizeChanged.
        this.invalidateOnSizeChanged = invalidateOnSizeChanged;
    }
}
