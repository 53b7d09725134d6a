package com.ralsavex.uilib.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view showing emoji at the size set with {@link #setEmojiconSize(int)}.
 */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param pixels the size emoji are drawn at
     */
    public void setEmojiconSize(int pixels) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }
}
