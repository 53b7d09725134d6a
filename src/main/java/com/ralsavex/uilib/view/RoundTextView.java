package com.ralsavex.uilib.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose corners, background included, are cut round with the radius set by
 * {@link #setRoundLayoutRadius(float)}.
 */
public class RoundTextView extends AppCompatTextView {

    private float roundLayoutRadius;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundLayoutRadius);
            }
        });
    }

    /**
     * @param radius the corner radius in pixels; 0 for square corners
     */
    public void setRoundLayoutRadius(float radius) {
        roundLayoutRadius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
