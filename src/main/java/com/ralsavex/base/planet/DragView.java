/*
 * Builds a floating, elevated badge from a layout that the user can drag with a finger, while a
 * press that moves less than 8 pixels counts as a click. onTouchEvent moves the view during a
 * drag. On release it calls resetPosition, which animates x back to rootView's left edge and
 * clamps y between rootView's top and bottom. setRootView must be called before the first drag
 * ends, because resetPosition reads rootView. The two animators and their AnimatorSet are created
 * on the first reset, reused after that, and cancelled when the view is detached.
 */
package com.ralsavex.base.planet;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.core.base.planet.Ids;
import app.core.base.planet.Layouts;
import app.info.locator.ServiceLocator;

/**
 * <p>
 * 【支持拖动】+【松手后回弹到左边，Y轴限制在根布局内】
 * </p>
 */
public class DragView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewGroup rootView;
    public RelativeLayout parentLayout;
    public ZZSimpleDraweeView bgImage;
    public ImageView iconView;
    public TextView appNameView;
    /**
     * Touch point in this view's own coordinates where the press began. When a drag starts it
     * moves to the current point, so the view does not jump by the threshold distance.
     */
    public float touchStartX;
    public float touchStartY;
    public View.OnClickListener clickListener;
    /**
     * Set once movement passes the threshold. On ACTION_UP it decides between a click and a
     * snap-back.
     */
    public boolean dragging = false;
    public ValueAnimator yAnimator;
    public ValueAnimator xAnimator;
    /**
     * Plays xAnimator and yAnimator together. It is built once and restarted on every later reset.
     */
    public AnimatorSet animatorSet;

    /**
     * Creates a float animator from start to end with the default duration, reporting each frame
     * to updateListener.
     */
    public ValueAnimator createFloatAnimator(float start, float end, ValueAnimator.AnimatorUpdateListener updateListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{start, end, updateListener}, this, changeQuickRedirect, false, 636, new Class[]{float.class, float.class, ValueAnimator.AnimatorUpdateListener.class}, ValueAnimator.class);
        if (proxyResult.isSupported) {
            return (ValueAnimator) proxyResult.result;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(updateListener);
        return animator;
    }

    public DragView(Context context) {
        super(context);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 632, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = View.inflate(context, Layouts.planet_flow_back_layout, this);
        // Elevation of 6 dp, converted to pixels.
        ViewCompat.setElevation(this, ServiceLocator.dimenUtil.dp2px(6f));
        // The child views are looked up only if inflation returns a view; otherwise these fields
        // stay null.
        if (view != null) {
            parentLayout = view.findViewById(Ids.parentLayout);
            appNameView = view.findViewById(Ids.planet_back_app_name);
            bgImage = view.findViewById(Ids.planet_bg);
            iconView = view.findViewById(Ids.planet_back_icon);
        }
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 634, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The event coordinates are local to this view. Because the view moves with the finger,
        // the local point returns to touchStartX/Y after each move, so every MOVE only adds the
        // newest delta.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float moveX = x - touchStartX;
                    float moveY = y - touchStartY;
                    // 移动距离达到8像素才视为拖动
                    if (moveY * moveY + moveX * moveX >= 64) {
                        dragging = true;
                        touchStartX = x;
                        touchStartY = y;
                    }
                }
                if (dragging) {
                    // New position equals the current position plus the finger's local delta.
                    // After setX, the finger sits at touchStartX again in local coordinates, so
                    // the start point never needs updating during a drag.
                    float xOffset = x - touchStartX + this.getX();
                    float yOffset = y - touchStartY + this.getY();
                    this.setX(xOffset);
                    this.setY(yOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release without a drag fires the stored click listener and skips the
                // snap-back. With no listener set, the view still snaps back.
                if (!dragging && clickListener != null) {
                    clickListener.onClick(this);
                    return true;
                }
                resetPosition();
                dragging = false;
                break;
            default:
                break;
        }
        // Returns true for every action, so this view keeps receiving the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * X轴回到根布局左边，Y轴限制在根布局范围内
     */
    private void resetPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses rootView's edges in its parent's coordinates as the bounds, compared against this
        // view's translated X/Y.
        int leftPadding = rootView.getLeft();
        int topPadding = rootView.getTop();
        int bottomPadding = rootView.getBottom();
        float yTarget;
        //Y轴只控制顶部，底部。左右不需要类似校准
        if (this.getY() + this.getHeight() > bottomPadding) {
            yTarget = bottomPadding - this.getHeight();
        } else if (this.getY() < topPadding) {
            yTarget = topPadding;
        } else {
            yTarget = this.getY();
        }
        // Horizontally the view always returns to the root's left edge, whatever side it was
        // dropped on.
        float xTarget = leftPadding;
        // A running animator is cancelled before its from/to values are replaced with the current
        // position and the new target.
        if (xAnimator != null) {
            xAnimator.cancel();
            xAnimator.setFloatValues(this.getX(), xTarget);
        } else {
            xAnimator = createFloatAnimator(this.getX(), xTarget, new XUpdateListener(this));
        }
        if (yAnimator != null) {
            yAnimator.cancel();
            yAnimator.setFloatValues(this.getY(), yTarget);
        } else {
            yAnimator = createFloatAnimator(this.getY(), yTarget, new YUpdateListener(this));
        }
        // Cancelling and restarting the set replays the same animator objects, whose values were
        // just updated. The interpolator is set only once, when the set is created.
        if (null != animatorSet) {
            animatorSet.cancel();
        } else {
            animatorSet = new AnimatorSet();
            animatorSet.play(xAnimator).with(yAnimator);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        animatorSet.start();

    }

    /**
     * Moves the target's x to each animated value. The static nested class holds the target
     * explicitly.
     */
    public static class XUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final DragView target;

        public XUpdateListener(DragView target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 641, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            // The animator was built with ofFloat, so the animated value is a Float.
            float value = (float) animation.getAnimatedValue();
            target.setX(value);
        }
    }

    /**
     * Moves the target's y to each animated value.
     */
    public static class YUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final DragView target;

        public YUpdateListener(DragView target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 642, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            float value = (float) animation.getAnimatedValue();
            target.setY(value);
        }
    }

    /**
     * Stores the listener instead of handing it to View. Because onTouchEvent consumes every
     * touch, the listener is reached only through the ACTION_UP branch.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
