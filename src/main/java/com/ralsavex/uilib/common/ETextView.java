package com.ralsavex.uilib.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import foundation.kit.ui.res.TextSizeSpan;

/**
 * Describe 可通过 setCustomText 按当前字号为文字设置字号 span 的 TextView
 **/
public class ETextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ETextView(Context context) {
        super(context);
    }

    public ETextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ETextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以当前 textSize 给整段文字设置字号 span 后显示
     *
     * @param text 为 null 时不做处理
     */
    public void setCustomText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10473, new Class[]{CharSequence.class}, Void.TYPE).isSupported || text == null) {
            return;
        }
        int textSize = (int) getTextSize();
        // A SpannableStringBuilder passed in is changed in place, so the caller's object gains the
        // span too.
        if (text instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) text;
            // The span is exclusive at both ends, so text inserted at either end later is not
            // covered by it.
            spannableStringBuilder.setSpan(new TextSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Other CharSequence types are copied into a new builder, which keeps their existing
            // spans.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new TextSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannableStringBuilder;
        }
        setText(text);
    }
}
