/*
 * Draws eight dots on a circle and animates them as a spinner by shifting which dot gets which
 * radius. A timer ticks every 87 ms and, on the main thread, rotates the radius table and calls
 * invalidate; onDraw then paints the dots at fixed positions from that table. Positions come from
 * fixed 37dp constants, not from the measured size. The timer starts on attach or when the view
 * becomes visible, and stops on detach or when it is hidden.
 */
package com.ralsavex.huntersopentandard.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralsavex.huntersopentandard.R;

import lib.common.util.helper.AppHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 加载动画
 */
public class LoadingView extends View {
    /**
     * 控件宽度
     */
    private static final int WIDTH = AppHelper.dimension().dp2px(37f);

    /**
     * 控件高度
     */
    private static final int HEIGHT = AppHelper.dimension().dp2px(37f);

    /**
     * 控件中心点的X值
     */
    private static final float CENTER_X = WIDTH / 2.0f;

    /**
     * 控件中心点的Y值
     */
    private static final float CENTER_Y = HEIGHT / 2.0f;

    /**
     * 当前球体显示的最小半径
     */
    private static final int MIN_RADIUS = AppHelper.dimension().dp2px(1.5f);

    /**
     * 当前球体显示的最大半径
     */
    private static final int MAX_RADIUS = AppHelper.dimension().dp2px(5f);

    /**
     * 半径变化的步进值
     */
    private static final float RADIUS_STEP = (MAX_RADIUS - MIN_RADIUS) * 1.0f / 8;

    /**
     * 球体所在的圆的半径
     */
    private static final float ORBIT_RADIUS = HEIGHT / 2.0f - MAX_RADIUS;

    /**
     * 斜射角45度时,半径可分解为X与Y轴上的增量值
     */
    private static final float ORBIT_DIAGONAL = (float) Math.sqrt(ORBIT_RADIUS * ORBIT_RADIUS / 2.0f);

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 每一个球体的半径
     */
    private float[] radii = new float[8];

    /**
     * 当前第一个球体的索引
     */
    private int currentIndex = 0;

    /**
     * 定时器
     */
    private Subscription subscription;

    /**
     * The two shorter constructors chain into the three-argument one, so the paint and radii are
     * set up in one place.
     */
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.check_base_purple));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // 初始化各个球体的半径
        for (int i = 0; i < 8; i++) {
            // Dot i starts i steps above MIN_RADIUS, so the top dot (index 0) is smallest and the
            // top-left dot (index 7) is largest. Because the step is an eighth of the range, the
            // largest dot is one step short of MAX_RADIUS.
            radii[i] = MIN_RADIUS + RADIUS_STEP * i;
        }
    }

    /**
     * 开始循环点动画
     */
    public void startSpinning() {
        // Cancels any running timer first, so attach plus a visibility change cannot leave two
        // timers each shifting the dots.
        stopSpinning();
        // Fires at once and then every 87 ms. Ticks are observed on the main thread because
        // invalidate and the radii used by onDraw are touched there.
        this.subscription = Observable.interval(0L, 87L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // currentIndex counts down and wraps to 8, so it only takes values 1 to 8.
                        // From the initial 0 it goes to -1 and is reset to 8.
                        currentIndex--;
                        if (currentIndex <= 0) {
                            currentIndex = 8;
                        }

                        int index;
                        for (int i = 0; i < 8; i++) {
                            // With currentIndex 8, dot i gets index i and the largest radius sits
                            // on the top-left dot. At 7, dot 0 gets index 7, so the largest dot
                            // moves one position clockwise each tick.
                            index = (currentIndex + i) % 8;
                            radii[i] = MIN_RADIUS + RADIUS_STEP * index;
                        }

                        invalidate();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the interval, and the dots stay frozen until startSpinning
                        // runs again.
                        AppHelper.log().error("CountDownSubscription err", throwable);
                    }
                });
    }

    /**
     * 停止循环点动画
     */
    public void stopSpinning() {
        // Clearing the field makes a later stopSpinning a no-op. An already-unsubscribed
        // subscription stays in the field until startSpinning replaces it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dots sit 45 degrees apart, clockwise from the top. ORBIT_DIAGONAL equals the orbit
        // radius divided by the square root of 2, so the diagonal dots lie on the same circle as
        // the axis dots.
        super.onDraw(canvas);

        // 正上方
        canvas.drawCircle(CENTER_X, CENTER_Y - ORBIT_RADIUS, radii[0], paint);
        // 右上方
        canvas.drawCircle(CENTER_X + ORBIT_DIAGONAL,
                CENTER_Y - ORBIT_DIAGONAL,
                radii[1], paint);
        // 正右方
        canvas.drawCircle(CENTER_X + ORBIT_RADIUS, CENTER_Y, radii[2], paint);
        // 右下方
        canvas.drawCircle(CENTER_X + ORBIT_DIAGONAL,
                CENTER_Y + ORBIT_DIAGONAL,
                radii[3], paint);
        // 正下方
        canvas.drawCircle(CENTER_X, CENTER_Y + ORBIT_RADIUS, radii[4], paint);
        // 左下方
        canvas.drawCircle(CENTER_X - ORBIT_DIAGONAL,
                CENTER_Y + ORBIT_DIAGONAL,
                radii[5], paint);
        // 正左方
        canvas.drawCircle(CENTER_X - ORBIT_RADIUS, CENTER_Y, radii[6], paint);
        // 左上方
        canvas.drawCircle(CENTER_X - ORBIT_DIAGONAL,
                CENTER_Y - ORBIT_DIAGONAL,
                radii[7], paint);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility argument belongs to whichever view changed, this one or an ancestor. A
        // hidden spinner stops invalidating, and a visible one replaces any timer already started
        // on attach.
        if (visibility == VISIBLE) {
            startSpinning();
        } else {
            stopSpinning();
        }
    }
}
