/*
 * An image button that grows and shrinks in a loop while touched, and reports long-press start and
 * release to a listener. The long-click handler asks the listener whether a long press began and
 * stores the answer in longPressActive. onTouchEvent starts the size animation on touch down and
 * ends it on up or cancel. It calls onPressRelease only when longPressActive is set. The animator
 * is built once, at the first measure, from the width measured then.
 */
package com.ralsavex.huntersopentandard.common.media.videorecord.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.ralsavex.uilib.image.ZZImageView;

import lib.common.util.helper.AppHelper;

public class RecordVideoButton extends ZZImageView {

    public interface OnPressListener {
        boolean onLongPressStart();
        boolean onPressRelease();
    }

    private OnPressListener listener;
    private ValueAnimator animator;
    /**
     * True only after onLongPressStart returned true, and cleared once onPressRelease has been
     * called, so a plain tap never reports a release.
     */
    private boolean longPressActive = false;

    public RecordVideoButton(Context context) {
        this(context, null);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVideoButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this counts as not started; returning true consumes the long
                // click whatever the listener answers.
                longPressActive = listener != null && listener.onLongPressStart();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Built only once, so later measures at the enlarged size do not move the base width.
        if (animator == null) {
            // pulses the button size by 30dp while pressed
            animator = ValueAnimator.ofInt(
                    getMeasuredWidth(),
                    getMeasuredWidth() + AppHelper.getInstance().dp2px(30f),
                    getMeasuredWidth());
            // One full grow-and-shrink cycle takes 1500 ms at a constant rate; for example, with a
            // base width of 100 px and dp2px(30f) giving 90 px, the size goes 100 → 190 → 100.
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The width value is applied to both sides, so the view stays square while it
                    // animates; requestLayout makes the new size take effect.
                    getLayoutParams().width = (int) animation.getAnimatedValue();
                    getLayoutParams().height = (int) animation.getAnimatedValue();
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animator != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            animator.start();
        }

        if (animator != null && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
            // The last keyframe equals the starting width, so ending the animation leaves the
            // button at its measured size.
            animator.end();
        }

        // The return value of onPressRelease is ignored.
        if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && longPressActive) {
            if (listener != null) {
                listener.onPressRelease();
                longPressActive = false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnPressListener(OnPressListener listener) {
        this.listener = listener;
    }
}
