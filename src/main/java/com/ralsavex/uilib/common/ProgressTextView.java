package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text shown over an image while its original loads: the percentage done, then a done label.
 */
public class ProgressTextView extends TextView {

    public ProgressTextView(Context context) {
        super(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
