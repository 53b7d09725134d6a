package app.core.uilib.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Finds and sets the views under one root by id. Colours are given as strings ("#FF5100"); an
 * empty or unreadable colour leaves the view as it is.
 */
public class ViewHelper {

    private final View root;

    public ViewHelper(View root) {
        this.root = root;
    }

    public Context getContext() {
        return root.getContext();
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    public void setVisible(int id, boolean visible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(int id, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextColor(int id, String color) {
        View view = findView(id);
        Integer value = parseColor(color);
        if (view instanceof TextView && value != null) {
            ((TextView) view).setTextColor(value);
        }
    }

    public void setBackground(int id, String color) {
        View view = findView(id);
        Integer value = parseColor(color);
        if (view != null && value != null) {
            view.setBackgroundColor(value);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
