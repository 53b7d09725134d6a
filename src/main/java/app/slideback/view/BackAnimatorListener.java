/*
 * Fires the back callback of SwipeBackTouchHandler once the slide-out animation that its onBack
 * starts has ended; start, cancel and repeat are ignored.
 */
package app.slideback.view;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackAnimatorListener implements Animator.AnimatorListener {
    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SwipeBackTouchHandler owner;

    public BackAnimatorListener(SwipeBackTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        //redirect
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 5259, new Class[]{Animator.class}, void.class).isSupported) {
            return;
        }
        // Android also calls onAnimationEnd after a cancel, so when onDown cancels this animation
        // backCallback still runs; the callback is read from the owner at that moment.
        if (owner.backCallback != null) {
            owner.backCallback.onBack();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
