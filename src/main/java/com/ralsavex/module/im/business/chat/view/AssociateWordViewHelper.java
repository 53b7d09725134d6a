package com.ralsavex.module.im.business.chat.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.lib.im.module.R;

/**
 * The suggestion row over the input: the matching questions with the typed words marked; a
 * tapped one is sent (its question is the view's tag).
 */
public final class AssociateWordViewHelper {
    private AssociateWordViewHelper() {
    }

    public static List<Spannable> buildSpannables(String text, List<String> questions) {
        List<Spannable> result = new ArrayList<>();
        if (questions == null) {
            return result;
        }
        String word = text == null ? "" : text.trim();
        for (String question : questions) {
            SpannableString spannable = new SpannableString(question);
            int start = word.isEmpty() ? -1 : question.indexOf(word);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + word.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            result.add(spannable);
        }
        return result;
    }

    public static void showWords(ViewGroup layout, List<Spannable> words, View.OnClickListener listener) {
        layout.removeAllViews();
        if (words == null || words.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (Spannable word : words) {
            TextView item = (TextView) inflater.inflate(R.layout.chat_quick_reply_item, layout, false);
            item.setText(word);
            item.setTag(word.toString());
            item.setOnClickListener(listener);
            layout.addView(item);
        }
        layout.setVisibility(View.VISIBLE);
    }
}
