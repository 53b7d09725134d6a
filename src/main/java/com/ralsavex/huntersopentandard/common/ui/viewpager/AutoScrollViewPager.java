/*
 * Turns the looping center pager into a carousel that moves one page at a time on a timer.
 * startAutoScroll posts a delayed message to a ScrollHandler that holds the pager only weakly, and
 * each message steps one page using the auto-scroll duration factor, switches the scroller back to
 * the swipe factor, then posts the next message. Touch dispatch pauses the timer on a down event
 * and restarts it on up or cancel, and in border modes 1 and 2 either jumps to the opposite end or
 * lets the parent take an edge swipe. A DurationScroller is written by reflection into a
 * CenterViewPager field during construction, and its duration feeds every delay.
 */
package com.ralsavex.huntersopentandard.common.ui.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsavex.huntersopentandard.common.ui.carousel.DurationScroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 继承LoopCenterViewPager的定时自动切换viewpager
 */
public class AutoScrollViewPager extends LoopCenterViewPager {
    /**
     * 默认切换时间间隔
     */
    private long interval = 5L * 1000L;
    /**
     * 滑动方向 FORWARD=1 BACKWARD=0
     */
    private int direction = 1;
    /**
     * 是否循环滑动
     */
    private boolean cycle = true;
    /**
     * 手触摸时候是否停止自动切换
     */
    private boolean stopOnTouch = true;
    /**
     * 到首尾的时候滑动的处理模式:0-内部处理 1-轮播 2-父控件处理
     */
    private int slideBorderMode = 0;
    //切换到首尾的时候使用动画
    private boolean borderAnimation = true;
    // 自动切换时间因子
    private double autoScrollDurationFactor = 1.0;
    // 滑动的时间因子
    private double swipeScrollDurationFactor = 1.0;

    /**
     * Created in init, so it exists before any start or stop call; message code 0 is the only code
     * this class posts or removes.
     */
    private Handler scrollHandler;

    /**
     * Guards start and stop, so repeated calls neither queue duplicate messages nor clear a timer
     * that is not running.
     */
    private boolean started = false;

    /**
     * Set when a down event stopped a running timer; a later up or cancel event then restarts it.
     */
    private boolean resumeAfterTouch = false;

    /**
     * downX is recorded on ACTION_DOWN, and comparing it with the latest x tells which way the
     * finger has moved at an edge page.
     */
    private float touchX = 0f, downX = 0f;

    /**
     * Assigned in injectScroller; both startAutoScroll and the handler read its duration to size
     * their delays.
     */
    private DurationScroller scroller = null;

    public AutoScrollViewPager(final Context context) {
        super(context);
        init();
    }

    /**
     * Shared by both constructors: the handler must exist before anything is scheduled, and the
     * scroller must exist before any duration is read.
     */
    private void init() {
        scrollHandler = new ScrollHandler(this);
        //在构造方法中将DurationScroller注入
        injectScroller();
    }

    /**
     * 先移除上一次的定时消息再发送一个新的定时消息
     */
    private void scheduleNextScroll(final long duration) {
        // With no adapter or only one page nothing is posted, so the timer stays idle even though
        // started may already be true.
        final PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            // Removing first leaves at most one pending message of code 0 in the queue.
            scrollHandler.removeMessages(0);
            scrollHandler.sendEmptyMessageDelayed(0, duration);
        }
    }

    /**
     * 通过反射来给CenterViewPager中的scroller赋值
     */
    private void injectScroller() {
        try {
            // The lookup uses CenterViewPager rather than getClass(), because getDeclaredField
            // only finds fields declared by that exact class and not those inherited from a
            // superclass.
            final Class<?> cls = CenterViewPager.class;
            final Field scroller = cls.getDeclaredField("j");
            scroller.setAccessible(true);
            this.scroller = new DurationScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, this.scroller);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Direction 0 steps back one page and any other value steps forward; the new index is not
     * bounded here, and when cycle is false it is computed but no move is made.
     */
    public void scrollToNextPage() {
        final PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        if (direction == 0) {
            currentItem--;
        } else {
            currentItem++;
        }
        if (cycle) {
            setCurrentItem(currentItem, borderAnimation);
        }
    }

    public void startAutoScroll() {
        if (started) {
            return;
        }
        started = true;
        //先获取自动切换的间隔时间，然后加上滑动本身的时间乘以时间因子，以此为间隔发送一个定时切换消息
        final long duration = (long) (interval + scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor);
        scheduleNextScroll(duration);
    }

    public void stopAutoScroll() {
        if (!started) {
            return;
        }
        started = false;
        // Only the pending message is dropped; a page animation already under way carries on.
        scrollHandler.removeMessages(0);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The masked action strips pointer-index bits, so the down check also holds for
        // multi-touch events.
        final int action = (MotionEventCompat.getActionMasked(ev));
        if (stopOnTouch) {
            //如果是触摸事件，去掉所有滚动消息，回弹以后再继续滚动
            if (action == MotionEvent.ACTION_DOWN && started) {
                resumeAfterTouch = true;
                stopAutoScroll();
            } else if ((ev.getAction() == MotionEvent.ACTION_CANCEL
                    || ev.getAction() == MotionEvent.ACTION_UP) && resumeAfterTouch) {
                startAutoScroll();
            }
        }

        // 2-父控件处理 1-轮播
        if (slideBorderMode == 2
                || slideBorderMode == 1) {
            touchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            final int currentItem = getCurrentItem();
            final PagerAdapter adapter = getAdapter();
            final int pageCount = adapter == null ? 0 : adapter.getCount();
            if ((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1
                    && downX >= touchX)) {
                if (slideBorderMode == 2) {
                    // Lets the parent intercept touches again, so it can take over a swipe that
                    // goes past the edge page.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1) {
                        // Jumps to the mirror index: with 5 pages, page 0 goes to 4 and page 4
                        // goes to 0.
                        setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getDirection() {
        // Any direction other than 0 is reported as 1, matching how scrollToNextPage treats it.
        return (direction == 0 ? 0 : 1);
    }

    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    /**
     * Divides the scroller duration in the first delay and is put on the scroller while the timer
     * turns a page.
     */
    public void setAutoScrollDurationFactor(final double scrollFactor) {
        autoScrollDurationFactor = scrollFactor;
    }

    public void setBorderAnimation(final boolean animation) {
        borderAnimation = animation;
    }

    public void setCycle(final boolean cycle) {
        this.cycle = cycle;
    }

    public void setDirection(final int direction) {
        this.direction = direction;
    }

    public void setInterval(final long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(final int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(final boolean stopScrollWhenTouch) {
        stopOnTouch = stopScrollWhenTouch;
    }

    /**
     * Multiplies the first delay and is put back on the scroller after each timed page turn.
     */
    public void setSwipeScrollDurationFactor(final double scrollFactor) {
        swipeScrollDurationFactor = scrollFactor;
    }

    public AutoScrollViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Static with a weak reference, so pending delayed messages do not keep the pager alive; once
     * the pager is collected a message is ignored. The no-argument Handler constructor binds it to
     * the looper of the thread that builds the view.
     */
    private static class ScrollHandler extends Handler {
        private final WeakReference<AutoScrollViewPager> pagerRef;

        public ScrollHandler(final AutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    final AutoScrollViewPager pager = pagerRef.get();
                    if (pager != null) {
                        // The auto factor is set just for this programmatic step, and the swipe
                        // factor is set again straight after it.
                        pager.scroller.setScrollDurationFactor(pager.autoScrollDurationFactor);
                        pager.scrollToNextPage();
                        pager.scroller.setScrollDurationFactor(
                                pager.swipeScrollDurationFactor);
                        // Later delays add the scroller duration and 500 ms: interval 5000 with
                        // duration 800 gives 6300 ms, unlike the factor-based first delay from
                        // startAutoScroll.
                        pager.scheduleNextScroll(pager.interval + pager.scroller.getDuration() + 500);
                    }
                default:
                    break;
            }

        }
    }
}
