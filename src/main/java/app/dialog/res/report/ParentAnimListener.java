package app.dialog.res.report;

import android.view.animation.Animation;

/**
 * Follows the enter animation of the dimmed frame behind a dialog.
 */
public class ParentAnimListener implements Animation.AnimationListener {

    public final DialogHelper report;

    public ParentAnimListener(DialogHelper report) {
        this.report = report;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
