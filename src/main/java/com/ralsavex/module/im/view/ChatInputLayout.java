/*
 * When interceptTouches is true, onInterceptTouchEvent claims every gesture, so children see none
 * of them; while it is false, RelativeLayout's usual interception applies.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ChatInputLayout extends RelativeLayout {
    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean interceptTouches = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouches || super.onInterceptTouchEvent(ev);
    }
}
