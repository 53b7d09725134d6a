/*
 * Applies each frame of the slide-out animation from SwipeBackTouchHandler.onBack, which runs
 * scrollX toward minus the view width, and reports every new offset to scrollCallback.
 */
package app.slideback.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OffsetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SwipeBackTouchHandler owner;

    public OffsetAnimatorUpdater(SwipeBackTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //redirect
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5258, new Class[]{ValueAnimator.class}, void.class).isSupported) {
            return;
        }
        // targetView is re-read from the owner on each frame, so once it is null the remaining
        // frames do nothing; a frame value of -540.6 scrolls to -540.
        View value = owner.targetView;
        if (value == null) {
            return;
        }
        owner.targetView.scrollTo((int) (float) (Float) animation.getAnimatedValue(), 0);
        if (owner.scrollCallback != null) {
            owner.scrollCallback.onScroll(owner.targetView, owner.targetView.getScrollX(), 0);
        }
    }
}
