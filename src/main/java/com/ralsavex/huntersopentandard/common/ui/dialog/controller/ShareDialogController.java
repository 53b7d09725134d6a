package com.ralsavex.huntersopentandard.common.ui.dialog.controller;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ralsavex.huntersopentandard.common.ui.custompopwindow.container.ShareDialogFragment;
import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogContentProvider;

/**
 * Shows a share dialog's content at the bottom of the dimmed dialog parent, sliding up; a tap on
 * the dim area outside the content cancels it. Closing takes the dialog's views off the window.
 */
public class ShareDialogController {

    private static final long ANIM_DURATION = 200;

    protected final View content;
    protected final DialogContentProvider contentProvider;
    private ShareDialogFragment fragment;
    private View parent;

    public ShareDialogController(View content, DialogContentProvider contentProvider) {
        this.content = content;
        this.contentProvider = contentProvider;
    }

    /**
     * Puts the content into parent. gravity, x and offset place it; this bottom style keeps it at
     * the bottom and lifts it by offset.
     */
    public void show(ShareDialogFragment fragment, View parent, int gravity, int x, int offset) {
        this.fragment = fragment;
        this.parent = parent;
        ((ViewGroup) parent).addView(content, layoutParams(gravity, x, offset));
        // The content takes its own taps, so only taps on the dim area cancel.
        content.setClickable(true);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        content.startAnimation(showAnimation());
    }

    protected FrameLayout.LayoutParams layoutParams(int gravity, int x, int offset) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = offset;
        return params;
    }

    protected Animation showAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void cancel() {
        contentProvider.onCancel();
        dismiss();
    }

    /**
     * Removes the dialog's root (the parent's parent, which the fragment put on the decor view),
     * closes the fragment and tells the content provider.
     */
    public void dismiss() {
        if (parent == null) {
            return;
        }
        View root = (View) parent.getParent();
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        parent = null;
        fragment.close();
        contentProvider.onDismiss();
    }
}
