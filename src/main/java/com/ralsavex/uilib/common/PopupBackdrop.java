package com.ralsavex.uilib.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Dims the page behind a popup window: a coloured layer over the activity's content while the
 * popup shows, taken away when it is dismissed.
 */
public class PopupBackdrop {

    private final Activity activity;
    private int backdropColor = 0x33000000;
    private View backdrop;

    public PopupBackdrop(Activity activity) {
        this.activity = activity;
    }

    public void setBackdropColor(int color) {
        this.backdropColor = color;
        if (backdrop != null) {
            backdrop.setBackgroundColor(color);
        }
    }

    /**
     * Lays the backdrop over the page now and removes it when the popup is dismissed.
     *
     * @param anchor          the view the popup shows at
     * @param popupWindow     the popup
     * @param dismissListener told after the backdrop is gone, or null
     */
    public void attach(View anchor, PopupWindow popupWindow, final PopupWindow.OnDismissListener dismissListener) {
        if (activity == null || popupWindow == null) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        detach();
        backdrop = new View(activity);
        backdrop.setBackgroundColor(backdropColor == 0 ? Color.TRANSPARENT : backdropColor);
        content.addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detach();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    private void detach() {
        if (backdrop != null && backdrop.getParent() instanceof ViewGroup) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        }
        backdrop = null;
    }
}
