package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's {@link RelativeLayout}, used in code and layouts under this name.
 */
public class ZZRelativeLayout extends RelativeLayout {

    public ZZRelativeLayout(Context context) {
        super(context);
    }

    public ZZRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
