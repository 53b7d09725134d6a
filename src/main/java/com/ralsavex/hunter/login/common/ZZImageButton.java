package com.ralsavex.hunter.login.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The app's {@link ImageButton}, used in code and layouts under this name.
 */
public class ZZImageButton extends ImageButton {

    public ZZImageButton(Context context) {
        super(context);
    }

    public ZZImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
