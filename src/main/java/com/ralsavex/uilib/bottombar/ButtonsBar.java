package com.ralsavex.uilib.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavex.uilib.R;

/**
 * A bar of buttons at the bottom of a page. Its buttons are the text views the layout puts in it;
 * {@link #setButtons(ButtonVo[])} gives each, in order, its text, look and click.
 */
public class ButtonsBar extends LinearLayout {

    /**
     * One button: its text, whether it is the highlighted (main) one, and its click.
     */
    public static class ButtonVo {
        private String text;
        private boolean highlight;
        private View.OnClickListener clickListener;

        public void setText(String text) {
            this.text = text;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    public ButtonsBar(Context context) {
        super(context);
    }

    public ButtonsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtons(ButtonVo[] buttons) {
        if (buttons == null) {
            return;
        }
        int count = Math.min(buttons.length, getChildCount());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ButtonVo vo = buttons[i];
            if (vo == null) {
                continue;
            }
            if (child instanceof TextView) {
                ((TextView) child).setText(vo.text);
                ((TextView) child).setTextColor(getResources().getColorStateList(
                        vo.highlight ? R.color.btn_strong_color : R.color.btn_weak_color));
            }
            child.setBackgroundResource(vo.highlight ? R.drawable.btn_strong_style : R.drawable.btn_weak_style);
            child.setOnClickListener(vo.clickListener);
        }
    }
}
