package com.ralsavex.uilib.lottie;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Keeps a playing Lottie animation at or after a start frame: the frames before it belong to the
 * pull gesture, so a refresh animation that (re)starts below it jumps straight to it.
 */
public class LottieFrameListener implements ValueAnimator.AnimatorUpdateListener {

    private final LottieAnimationView view;
    private final int startFrame;

    public LottieFrameListener(LottieAnimationView view, int startFrame) {
        this.view = view;
        this.startFrame = startFrame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.getFrame() < startFrame) {
            view.setFrame(startFrame);
        }
    }
}
