/*
 * Keeps an image view square by measuring its height from its width.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public class SquareDraweeView extends ZZSimpleDraweeView {
    public SquareDraweeView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the view use its width as its height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
