package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's {@link Button}, used in code and layouts under this name.
 */
public class ZZButton extends Button {

    public ZZButton(Context context) {
        super(context);
    }

    public ZZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
