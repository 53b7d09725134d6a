/*
 * A relative layout that stays square by measuring its height from its width.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.uilib.common.ZZRelativeLayout;

public class SquareView extends ZZRelativeLayout {
    public SquareView( Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }



    public SquareView( Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
