package com.ralsavex.uilib.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.uilib.R;

/**
 * A warning strip at the top of a page: a line of tip text, an optional arrow at its right end
 * (right icon type 2; 0 for none) and an optional close mark that hides the strip. Setters take
 * effect on {@link #refresh()}.
 */
public class BannedTipView2 extends LinearLayout {

    public static final int RIGHT_ICON_NONE = 0;
    public static final int RIGHT_ICON_ARROW = 2;

    private final TextView tipText;
    private final ImageView rightIcon;
    private final TextView closeView;
    private String tip;
    private boolean closeVisible = true;
    private int rightIconType = RIGHT_ICON_NONE;

    public BannedTipView2(Context context) {
        this(context, null);
    }

    public BannedTipView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(getResources().getColor(R.color.banned_tip_background));
        tipText = new TextView(context);
        tipText.setTextColor(getResources().getColor(R.color.banned_tip_text));
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.banned_tip_arrow);
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setTextColor(getResources().getColor(R.color.banned_tip_text));
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setPadding(padding, 0, 0, 0);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipText(String tip) {
        setTip(tip);
    }

    public void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
    }

    public void setRightIconType(int type) {
        this.rightIconType = type;
    }

    /**
     * Shows what the setters gave.
     */
    public void refresh() {
        tipText.setText(TextUtils.isEmpty(tip) ? "" : tip);
        rightIcon.setVisibility(rightIconType == RIGHT_ICON_ARROW ? VISIBLE : GONE);
        closeView.setVisibility(closeVisible ? VISIBLE : GONE);
    }
}
