/*
 * Applies each frame of the snap-back animation that SwipeBackTouchHandler.onClose runs from the
 * current scrollX to 0, scrolling targetView and passing the new offset to scrollCallback.
 */
package app.slideback.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SwipeBackTouchHandler owner;

    public CloseAnimatorUpdater(SwipeBackTouchHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //redirect
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5260, new Class[]{ValueAnimator.class}, void.class).isSupported) {
            return;
        }
        View value = owner.targetView;
        if (value == null) {
            return;
        }
        // The animator was built with ofFloat, so the value is a Float; the int cast cuts toward
        // zero, so -123.7 scrolls to -123, and getScrollX then reports that applied value.
        owner.targetView.scrollTo((int) (float) (Float) animation.getAnimatedValue(), 0);
        if (owner.scrollCallback != null) {
            owner.scrollCallback.onScroll(owner.targetView, owner.targetView.getScrollX(), 0);
        }
    }
}
