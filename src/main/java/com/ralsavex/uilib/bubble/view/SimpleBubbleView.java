package com.ralsavex.uilib.bubble.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The content of a plain text bubble: a white line of text that a
 * {@link com.ralsavex.uilib.bubble.BubbleContent} builds into its view.
 */
public class SimpleBubbleView {

    private CharSequence text;

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public View createView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        textView.setPadding((int) (10 * density), (int) (6 * density), (int) (10 * density), (int) (6 * density));
        return textView;
    }
}
