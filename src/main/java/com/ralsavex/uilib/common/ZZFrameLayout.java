package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app's {@link FrameLayout}, used in code and layouts under this name.
 */
public class ZZFrameLayout extends FrameLayout {

    public ZZFrameLayout(Context context) {
        super(context);
    }

    public ZZFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
