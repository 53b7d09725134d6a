package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's {@link LinearLayout}, used in code and layouts under this name.
 */
public class ZZLinearLayout extends LinearLayout {

    public ZZLinearLayout(Context context) {
        super(context);
    }

    public ZZLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
