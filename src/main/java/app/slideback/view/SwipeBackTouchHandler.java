/*
 * Drives a swipe-back drag on targetView: a gesture that starts inside the left-edge strip moves
 * the view right through negative scrollX, and on release it either slides fully out or snaps back
 * to 0. interceptTouch routes events to onDown, onMove or the release branch, which picks onBack
 * or onClose by distance moved. Those start the ValueAnimator kept in animator, whose listeners
 * read this object's public fields each frame. Edge width, close ratio and duration come from the
 * shared ScrollConfig.
 */
package app.slideback.view;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.slideback.api.BackListener;
import app.slideback.api.ScrollListener;
import app.slideback.api.TouchInterceptor;
import app.slideback.config.ScrollConfig;

/**
 * 滑动关闭，滑动部分处理
 */

public class SwipeBackTouchHandler implements TouchInterceptor {
    public ValueAnimator animator;
    public BackListener backCallback;
    public ScrollListener scrollCallback;
    public View targetView;
    /**
     * 自行拦截时记录上一个move的位置
     */
    public int lastX = 0;
    public VelocityTracker velocityTracker;
    /**
     * Decided on each ACTION_DOWN and kept for the whole gesture; while true, interceptTouch
     * returns false for every event until the next down.
     */
    public boolean ignoreTouch;
    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public SwipeBackTouchHandler(View targetView, BackListener back, ScrollListener scroll) {
        this.backCallback = back;
        this.targetView = targetView;
        this.scrollCallback = scroll;
    }

    /**
     * getAction is not masked, so multi-touch pointer actions reach the default branch and are
     * consumed with no effect.
     */
    @Override
    public boolean interceptTouch(MotionEvent ev) {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5250, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (targetView == null) {
            return false;
        }
        // With the default edge of 50, a DOWN at x 30 clears the flag while one at x 60 keeps it,
        // so that gesture is never handled here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 按下时默认忽略，只有在边缘内按下才处理
            ignoreTouch = true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getX() < getEdgeWidth()) {
                ignoreTouch = false;
            }
        }
        if (ignoreTouch) {
            return false;
        }
        // At rest, moves still inside the strip (inclusive here, exclusive on DOWN) only record
        // lastX and skip the velocity tracker; scrolling starts with the first move past the edge.
        if (targetView.getScrollX() == 0 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() <= getEdgeWidth()) {
            lastX = (int) ev.getX();
            return true;
        }
        if (velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With defaults on a 1080-pixel view the threshold is 360, so scrollX -400 slides
                // out via onBack and -200 snaps back via onClose; CANCEL is judged like UP.
                if (Math.abs((float) targetView.getScrollX()) >= ((float) targetView.getWidth()) * getCloseRatio()) {
                    onBack();
                } else {
                    onClose();
                }
                // Cleared only after onBack, which reads the velocity of the gesture just ended.
                if (this.velocityTracker != null) {
                    this.velocityTracker.clear();
                    return true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                if (scrollCallback != null) {
                    scrollCallback.onScroll(targetView, targetView.getScrollX(), 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        //redirect
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5251, new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        lastX = (int) ev.getX();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void onMove(MotionEvent ev) {
        //redirect
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5252, new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        // At rest (scrollX ≥ 0) a leftward move only updates lastX, so the view is never pushed
        // left of its resting place.
        if (targetView.getScrollX() >= 0 && lastX > ev.getX()) {
            lastX = (int) ev.getX();
        } else {
            // delta = lastX − x is negative for a rightward move and is clamped so scrollX stays
            // in [−measuredWidth, 0]: scrollX -30, lastX 200, x 150 gives delta 50, cut to 30,
            // landing at 0.
            int transform = targetView.getScrollX();
            float delta = ((float) lastX) - ev.getX();
            if (((float) transform) + delta > 0.0f) {
                delta = 0 - transform;
            }
            if (((float) transform) + delta < ((float) (-targetView.getMeasuredWidth()))) {
                delta = (-targetView.getMeasuredWidth()) - transform;
            }
            targetView.scrollBy((int) delta, 0);
            lastX = (int) ev.getX();
        }
    }

    private void onBack() {
        //redirect
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5253, new Class[0], void.class).isSupported) {
            return;
        }
        animator = ValueAnimator.ofFloat((float) targetView.getScrollX(), (float) (-targetView.getWidth()));

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // nextScrollX is the distance left to travel, e.g. width 1080 and scrollX -400 give 680;
        // when the view is already past -width it is replaced by 10.
        int nextScrollX = targetView.getScrollX() + targetView.getWidth();
        if (nextScrollX < 0) {
            nextScrollX = 10;
        }
        long duration = getAnimDuration();
        if (velocityTracker != null) {
            // computeCurrentVelocity(1000) yields pixels per second, so width × 1000 / |vx| is
            // milliseconds to cross the width: 1080 px at 2000 px/s gives 540.
            velocityTracker.computeCurrentVelocity(1000);
            if (velocityTracker.getXVelocity() != 0.0f) {
                duration = (long) ((targetView.getWidth() * 1000) / Math.abs(velocityTracker.getXVelocity()));
            }
        }
        // These checks keep duration within 80–100% of animDuration, 240–300 ms by default; 5000
        // px/s gives 216, raised to 240.
        if (duration > getAnimDuration()) {
            duration = getAnimDuration();
        }
        if (((float) duration) < getAnimDuration() * 0.8f) {
            duration = (long) (getAnimDuration() * 0.8f);
        }
        // Scaled by the share of width still to cover: 240 ms × 680 / 1080 gives 151 ms.
        animator.setDuration((long) ((((float) duration) * ((float) nextScrollX)) / (((float) targetView.getWidth()) * 1.0f)));

        animator.addUpdateListener(new OffsetAnimatorUpdater(this));
        animator.addListener(new BackAnimatorListener(this));
        animator.start();
    }

    public final float getEdgeWidth() {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5255, new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return (float) ScrollConfig.getInstance().edgeWidth;
    }

    private void onClose() {
        //redirect
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5254, new Class[0], void.class).isSupported) {
            return;
        }
        // No duration is set, so ValueAnimator's default applies instead of animDuration, and no
        // end listener is added, so snapping back never calls backCallback.
        animator = ValueAnimator.ofFloat((float) targetView.getScrollX(), 0.0f);
        animator.addUpdateListener(new CloseAnimatorUpdater(this));
        animator.start();
    }

    /**
     * Read from ScrollConfig on each release, so a changed value applies from the next gesture.
     */
    private float getCloseRatio() {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5256, new Class[0], float.class);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return ScrollConfig.getInstance().closeRatio;
    }

    public final long getAnimDuration() {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5257, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return ScrollConfig.getInstance().animDuration;
    }
}
