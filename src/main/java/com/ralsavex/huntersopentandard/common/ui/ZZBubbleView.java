/*
 * Floats bubble images up from the bottom-right corner. Eight ImageViews are created once, stacked
 * invisibly at that corner, and kept in a LinkedList used as a stack. While the view is shown and
 * attached, a 600 ms timer pops one bubble per tick on the main thread. Each bubble fades and
 * scales in, then moves along a random cubic Bézier curve toward the top while fading out. When
 * that animation ends or is cancelled, BubbleRecycleListener resets the bubble and pushes it back,
 * so at most eight bubbles are ever in flight.
 */
package com.ralsavex.huntersopentandard.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralsavex.huntersopentandard.R;

import app.util.LogUtil;
import lib.common.util.helper.AppHelper;

import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 四散的气泡效果
 */
public class ZZBubbleView extends RelativeLayout {
    private static final String TAG = ZZBubbleView.class.getSimpleName();
    /**
     * 气泡个数
     */
    private static final int BUBBLE_COUNT = 8;

    /**
     * 存放所有气泡的集合
     */
    private LinkedList<ImageView> bubbles;

    /**
     * The outer animator set applies this interpolator to all of its child animations.
     */
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private int viewWidth;
    private int viewHeight;
    private int bubbleWidth;
    private int bubbleHeight;

    /**
     * One Random is shared by the drawable offset, the control points and the end x of each path.
     */
    private Random random = new Random();

    /**
     * 定时器
     */
    private Subscription subscription;

    public ZZBubbleView(Context context) {
        super(context);
        initBubbles();
    }

    public ZZBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBubbles();
    }

    public ZZBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBubbles();
    }

    /**
     * 初始化所有气泡
     */
    private void initBubbles() {
        // 获取气泡的图片资源
        Drawable[] bubblesDrawable = new Drawable[]{
                getResources().getDrawable(R.drawable.bubble_1),
                getResources().getDrawable(R.drawable.bubble_2),
                getResources().getDrawable(R.drawable.bubble_3),
                getResources().getDrawable(R.drawable.bubble_4),
                getResources().getDrawable(R.drawable.bubble_3),
                getResources().getDrawable(R.drawable.bubble_4),
                getResources().getDrawable(R.drawable.bubble_1),
                getResources().getDrawable(R.drawable.bubble_2),
        };

        // The first drawable's intrinsic size is used as the layout size of every bubble and in
        // the path's start point.
        bubbleHeight = bubblesDrawable[0].getIntrinsicHeight();
        bubbleWidth = bubblesDrawable[0].getIntrinsicWidth();

        // One LayoutParams object is shared by all eight bubbles, pinning each to the bottom-right
        // corner with a 4dp right margin, so all start stacked in the same spot.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
        params.rightMargin = (int) AppHelper.resources().getDimension(R.dimen.dp4);

        // 右下角
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        bubbles = new LinkedList<>();
        ImageView bubble;
        // A random start offset rotates which drawable each bubble gets. For example, start 6
        // gives drawables 6, 7, 0, 1 and so on through 5 to bubbles 0 to 7.
        int indexOfDrawable = random.nextInt(BUBBLE_COUNT);
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            Drawable drawable = bubblesDrawable[i];

            // 从随机位置开始依次循环设置气泡图片
            if (indexOfDrawable >= BUBBLE_COUNT) {
                // Wraps past the last array slot back to 0.
                indexOfDrawable = 0;
            }

            bubble = new ImageView(getContext());
            bubble.setImageDrawable(bubblesDrawable[indexOfDrawable]);
            bubble.setLayoutParams(params);
            // Alpha 0 keeps the bubbles hidden until an animation fades them in.
            bubble.setAlpha(0f);

            addView(bubble);
            // push adds at the head and showNextBubble pops from the head, so the last bubble
            // added is used first.
            bubbles.push(bubble);

            indexOfDrawable++;
        }

        setFocusable(false);
    }

    /**
     * 停止定时动画显示
     */
    public void stopBubbleTimer() {
        LogUtil.logFormat("%s -> end", TAG);
        // Clearing the field lets the next start create a fresh timer. Stopping when nothing runs
        // only logs.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 开启定时动画显示
     */
    public void startBubbleTimer() {
        LogUtil.logFormat("%s -> start", TAG);
        // Cancels any running timer so repeated starts from attach and visibility changes leave a
        // single timer.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        // The first tick comes after 600 ms, then one every 600 ms. onNext runs on the main thread
        // because it starts animations on views.
        this.subscription = Observable.interval(600L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.logFormat("%s -> onCompleted", TAG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the interval, and no more bubbles appear until
                        // startBubbleTimer runs again.
                        LogUtil.error(TAG + " -> onError", e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        showNextBubble();
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShown requires this view and every ancestor to be visible, so a hidden parent does not
        // start the timer.
        if (isShown() && isAttachedToWindow()) {
            startBubbleTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBubbleTimer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass overwrites the clamped values set in onSizeChanged with the raw
        // measured size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clamps the stored size to at least 16dp wide and 21dp high. This leaves roughly a 1dp
        // range for randomControlPoint, which subtracts 15dp and 20dp before calling nextInt.
        w = (w < AppHelper.resources().getDimension(R.dimen.dp16) ?
                (int) AppHelper.resources().getDimension(R.dimen.dp16) : w);
        h = (h < AppHelper.resources().getDimension(R.dimen.dp21) ?
                (int) AppHelper.resources().getDimension(R.dimen.dp21) : h);

        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 从右下角向上显示气泡效果
     */
    private void showNextBubble() {
        // The stack is empty only when all eight bubbles are mid-animation; that tick is skipped.
        if (bubbles.isEmpty()) {
            return;
        }

        ImageView bubbleImageView = bubbles.pop();

        if (null == bubbleImageView) {
            return;
        }

        Animator animator = createBubbleAnimator(bubbleImageView);
        // The listener returns the bubble to the stack whether its animation ends or is cancelled.
        animator.addListener(new BubbleRecycleListener(bubbleImageView));
        animator.start();
    }

    /**
     * 创建气泡动画
     *
     * @param bubbleImageView 需要被动画显示的气泡
     * @return 动画Animator实例
     */
    private Animator createBubbleAnimator(View bubbleImageView) {
        AnimatorSet setScale = createFadeScaleAnimator(bubbleImageView);

        // 路径动画
        ValueAnimator pathAnim = createPathAnimator(bubbleImageView);

        AnimatorSet animSet = new AnimatorSet();

        // Fade-scale plays first, then the path, for 500 + 3000 = 3500 ms per bubble. At one
        // bubble per 600 ms, 3500 / 600 rounds up to six bubbles airborne at once.
        animSet.playSequentially(setScale);
        animSet.playSequentially(setScale, pathAnim);
        animSet.setInterpolator(interpolator);
        animSet.setTarget(bubbleImageView);

        return animSet;
    }

    /**
     * 创建路径动画
     *
     * @param bubbleImageView 需要被动画显示的气泡
     * @return 动画ValueAnimator实例
     */
    private ValueAnimator createPathAnimator(View bubbleImageView) {
        // The path starts at the bubble's resting spot: right edge minus bubble width minus the
        // 4dp margin, and bottom minus bubble height. It ends 20dp below the top at a random x in
        // [0, getWidth()). The first control point's y is halved; the second's is not.
        ValueAnimator pathAnim = ValueAnimator.ofObject(
                new BezierEvaluator(randomControlPoint(2),
                        randomControlPoint(1)),
                new PointF(viewWidth - bubbleWidth -
                        AppHelper.resources().getDimension(R.dimen.dp4),
                        viewHeight - bubbleHeight),
                new PointF(random.nextInt(getWidth()),
                        AppHelper.resources().getDimension(R.dimen.dp20))
        );

        // Position and fade come from the update listener, and each path run lasts 3 s.
        pathAnim.addUpdateListener(new PositionUpdateListener(bubbleImageView));
        pathAnim.setTarget(bubbleImageView);
        pathAnim.setDuration(3000);

        return pathAnim;
    }

    /**
     * 创建透明度和大小的动画
     *
     * @param bubbleImageView 需要被执行动画的目标对象
     * @return 动画AnimatorSet实例
     */
    private AnimatorSet createFadeScaleAnimator(View bubbleImageView) {
        // Alpha and both scales rise from 0.2 to 1 together over 500 ms, so the bubble appears at
        // one fifth of its opacity and size.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bubbleImageView,
                View.ALPHA,
                0.2f,
                1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubbleImageView,
                View.SCALE_X,
                0.2f,
                1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubbleImageView,
                View.SCALE_Y,
                0.2f,
                1f);

        AnimatorSet setScale = new AnimatorSet();
        setScale.setDuration(500);
        setScale.setInterpolator(new LinearInterpolator());
        setScale.playTogether(alpha, scaleX, scaleY);
        setScale.setTarget(bubbleImageView);

        return setScale;
    }

    /**
     * 随机获取一个控制点坐标
     *
     * @param heightDegree 高度系数, 随机的y值会除以该系数
     * @return 随机的控制点
     */
    private PointF randomControlPoint(int heightDegree) {
        PointF pointF = new PointF();
        // x falls in [0, width minus 15dp), and y in [0, height minus 20dp) divided by
        // heightDegree. For example, height 200px with 20dp = 40px and heightDegree 2 gives y in
        // [0, 80).
        pointF.x = random.nextInt((int) (viewWidth -
                AppHelper.resources().getDimension(R.dimen.dp15)));
        pointF.y = random.nextInt((int) (viewHeight -
                AppHelper.resources().getDimension(R.dimen.dp20))) * 1.0f / heightDegree;

        return pointF;
    }

    /**
     * 自定义的一个三阶贝塞尔曲线
     */
    static class BezierEvaluator implements TypeEvaluator<PointF> {
        /**
         * 贝塞尔曲线的第一个控制点
         */
        private PointF startPoint;

        /**
         * 贝塞尔曲线的第二个控制点
         */
        private PointF endPoint;

        BezierEvaluator(PointF startPoint, PointF endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Computes the cubic Bézier sum (1-t)^3 P0 + 3(1-t)^2 t P1 + 3(1-t) t^2 P2 + t^3 P3.
            // P0 and P3 are the animator's start and end values, and the startPoint and endPoint
            // fields serve as P1 and P2. At t = 0 it returns the start value; at t = 1 it returns
            // the end value.
            float rate = 1 - t;

            // A new PointF per frame keeps the returned value separate from the start and end
            // objects.
            PointF point = new PointF();
            point.x = rate * rate * rate * startValue.x
                    + 3 * rate * rate * t * startPoint.x
                    + 3 * rate * t * t * endPoint.x
                    + t * t * t * endValue.x;

            point.y = rate * rate * rate * startValue.y
                    + 3 * rate * rate * t * startPoint.y
                    + 3 * rate * t * t * endPoint.y
                    + t * t * t * endValue.y;

            return point;
        }
    }

    /**
     * 当气泡动画执行结束或者被取消时,恢复ImageView的状态,并且将其压入栈中
     */
    private class BubbleRecycleListener extends AnimatorListenerAdapter {
        private ImageView imageView;

        BubbleRecycleListener(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * 复原当前View的属性,加入到栈中
         */
        private void recycleView() {
            // setX and setY work through translation, so zeroing it returns the bubble to its
            // corner. A completed path leaves alpha at 0, hiding the bubble, and the next
            // fade-scale sets alpha and scale again from 0.2.
            imageView.setTranslationX(0);
            imageView.setTranslationY(0);
            bubbles.push(imageView);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            recycleView();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            recycleView();
        }
    }

    /**
     * 视图中的位置更新监听器
     */
    private static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View targetView;

        PositionUpdateListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is the PointF from BezierEvaluator. Alpha falls linearly with the animated
            // fraction; for example, 0.25 gives 0.75.
            PointF newLoc = (PointF) animation.getAnimatedValue();
            targetView.setX(newLoc.x);
            targetView.setY(newLoc.y);
            targetView.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Checks isShown rather than the visibility argument, so the timer runs only while this
        // view and all its ancestors are visible and attached.
        if (isShown() && isAttachedToWindow()) {
            startBubbleTimer();
        } else {
            stopBubbleTimer();
        }
    }
}
