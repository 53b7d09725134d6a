/*
 * Text view that shrinks its text size in 1 dp steps until the text fits the view's width.
 * currentTextSize holds the starting, largest size in dp, set by setMaxSize or setTextSize, and
 * minSize is the floor. autofitText measures with a private Paint copied from the view's own, then
 * applies the chosen size. Size and text changes rerun the fit through post, so it runs once
 * layout has given the view a width.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ralsavex.uilib.common.ZZTextView;

import lib.common.util.helper.AppHelper;

public class AutofitTextView extends ZZTextView {

    /**
     * Starting size in dp, 30 by default; every fit begins here, so the text grows back when it
     * gets shorter.
     */
    private float currentTextSize;
    private float minSize;
    /**
     * A separate Paint, so trial sizes never touch the paint the view draws with until the final
     * size is applied.
     */
    private Paint paint;
    private static float defaultMinSize = 1f;
    private static float defaultMaxSize = 30f;

    public AutofitTextView(Context context) {
        super(context);
        initPaint();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        TextPaint paint2 = getPaint();
        paint.set(paint2);
        currentTextSize = defaultMaxSize;
        minSize = defaultMinSize;
    }

    private void autofitText(String text, int viewWidth) {
        //如果没有设置宽度，则返回
        if (viewWidth <= 0) {
            return;
        }
        int availableWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        float trySize = currentTextSize;
        paint.setTextSize(AppHelper.getDimenUtil().dp2px(trySize));
        // Example: the start is 30 dp, the text measures wider than the available width, so it
        // tries 29, 28 and so on and stops at the first size that fits. Reaching minSize stops the
        // loop without measuring that size.
        while (trySize > minSize && paint.measureText(text) > availableWidth) {
            if ((trySize -= 1) <= minSize) {
                trySize = minSize;
                break;
            }
            paint.setTextSize(AppHelper.getDimenUtil().dp2px(trySize));
        }
        // Calling super skips this class's setTextSize, so the fit neither resets currentTextSize
        // nor recurses.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, trySize);
    }

    @Override
    protected void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change triggers a refit, since height does not affect how wide the text is.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    autofitText(getText().toString(), w);
                }
            });
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Posted because the text can change before the view has a width; autofitText returns
        // early for a width of zero or less.
        post(new Runnable() {
            @Override
            public void run() {
                autofitText(text.toString(), getWidth());
            }
        });
    }

    public void setMaxSize(int maxSize) {
        // Takes dp and only affects the next fit, which runs on the next text, size or setTextSize
        // change.
        currentTextSize = maxSize;
    }

    @Override
    public void setTextSize(float size) {
        // The value is taken as sp and converted to dp before becoming the new starting size.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Any unit is converted to pixels and then divided by density to get dp. Example: 14 sp
        // with font scale 1.3 at density 2 gives 14 × 1.3 × 2 = 36.4 px, and 36.4 / 2 = 18.2 dp as
        // the new start.
        this.currentTextSize = TypedValue.applyDimension(unit, size, metrics) / metrics.density;
        autofitText(getText().toString(), getWidth());
    }
}
