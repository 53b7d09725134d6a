package com.ralsavex.huntersopentandard.common.ui.dialog.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ralsavex.huntersopentandard.common.ui.dialog.module.DialogContentProvider;

/**
 * The share dialog's other style: the content sits where gravity puts it, moved by x and offset,
 * and fades in.
 */
public class ShareDialogAltController extends ShareDialogController {

    public ShareDialogAltController(View content, DialogContentProvider contentProvider) {
        super(content, contentProvider);
    }

    @Override
    protected FrameLayout.LayoutParams layoutParams(int gravity, int x, int offset) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.leftMargin = x;
        params.topMargin = offset;
        return params;
    }

    @Override
    protected Animation showAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        return animation;
    }
}
