/*
 * A FrameLayout that fills itself with an AutoScrollViewPager and feeds it a
 * CarouselPagerAdapterV2; most setters just forward to the pager. setCarouselDatas is the entry
 * point for content: it stops auto-scroll, swaps the list into the adapter and reattaches the
 * adapter. It restarts auto-scroll only when there are at least two items. An optional aspect
 * ratio read from XML fixes the height from the measured width.
 */
package com.ralsavex.huntersopentandard.common.ui.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralsavex.huntersopentandard.StyleableAttrs;
import com.ralsavex.huntersopentandard.common.ui.carousel.vo.CarouselVo;
import com.ralsavex.huntersopentandard.common.ui.viewpager.AutoScrollViewPager;
import com.ralsavex.huntersopentandard.common.ui.viewpager.CenterViewPager;

import java.util.ArrayList;
import java.util.List;

public class CarouselViewV2 extends FrameLayout implements CenterViewPager.PageChangeListener {
    private AutoScrollViewPager viewPager;
    private CarouselPagerAdapterV2 adapter;
    /**
     * This is the same list the adapter holds. It backs getItemCount and canScrollHorizontally and
     * stays null until setCarouselDatas receives a non-null list.
     */
    private List<CarouselVo> datas;
    private AbilityForWeb itemClickListener;
    private float aspectRatio;
    /**
     * Set by the attach and detach callbacks and returned by isAttachedToWindow in place of the
     * framework's own state.
     */
    private boolean attached = false;
    private int itemType;

    public CarouselViewV2(Context context) {
        super(context);
        this.initViews();
    }

    public CarouselViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute 1 is the width-to-height ratio, where 0 turns it off, and attribute 0 is the
        // item type. Both are read before initViews because the adapter is built with itemType. In
        // the Context-only constructor, itemType stays 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.CarouselViewV2);
        aspectRatio = ta.getFloat(1, 0f);
        itemType = ta.getInteger(0, 0);
        ta.recycle();
        initViews();
    }

    private void initViews() {
        viewPager = new AutoScrollViewPager(getContext());
        adapter = new CarouselPagerAdapterV2(new ArrayList<CarouselVo>(), itemType);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(viewPager, layoutParams);
    }

    private void stopAutoScroll() {
        viewPager.stopAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void startAutoScroll() {
        viewPager.startAutoScroll();
    }

    public void refreshCarousel() {
        if (!viewPager.isAutoScrolling()) {
            startAutoScroll();
        }
        adapter.notifyDataSetChanged();
    }

    public boolean canScrollHorizontally(int direction) {
        // The direction argument is ignored. The result is false for null data and for zero or one
        // item, and true otherwise.
        return datas != null && datas.size() > 1;
    }


    public void resetCarousel() {
        stopAutoScroll();
    }

    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public boolean isAttachedToWindow() {
        return attached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures a second time with an exact height of width / ratio. For example, a width of
        // 1080 and a ratio of 2.0 give a height of 540. The original width spec is kept.
        if (aspectRatio > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (1f * getMeasuredWidth() / aspectRatio), MeasureSpec.EXACTLY));
        }
    }

    public void setBorderAnimation(boolean animated) {
        viewPager.setBorderAnimation(animated);
    }


    public void setCarouselDatas(List<CarouselVo> carouselDatas) {
        // A null list is ignored and the current slides stay. An empty list is accepted and leaves
        // auto-scroll stopped.
        if (carouselDatas == null)
            return;
        resetCarousel();
        this.datas = carouselDatas;
        adapter.setDatas(carouselDatas);
        // The adapter is set again on every call, so the pager rebuilds its pages for the new
        // list.
        this.viewPager.setAdapter(adapter);
        if (carouselDatas.size() > 1) {
            refreshCarousel();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCycle(boolean cycle) {
        this.viewPager.setCycle(cycle);
    }

    public void setDirection(int direction) {
        this.viewPager.setDirection(direction);

    }

    public void setInterval(long interval) {
        this.viewPager.setInterval(interval);
    }

    public void setItemClickListener(AbilityForWeb carouselListener) {
        this.itemClickListener = carouselListener;
        if (adapter != null) {
            adapter.setItemClickListener(carouselListener);
        }
    }

    public void setPageChangeListener(CenterViewPager.PageChangeListener listener) {
        if (viewPager != null) {
            // addOnPageChangeListener adds rather than replaces, so each call registers one more
            // listener.
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.viewPager.setSlideBorderMode(slideBorderMode);
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.viewPager.setStopScrollWhenTouch(stopScrollWhenTouch);
    }
}
