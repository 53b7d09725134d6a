/*
 * A ViewPager whose swiping can be turned off with setScrollable(false). While it is off, or while
 * the pager sits on item 0 with no child views, it neither intercepts nor consumes touches, so the
 * parent receives them.
 */
package com.ralsavex.huntersopentandard.common.ui.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager{

    private boolean scrollable = true;

    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollable) {
            // An empty pager reports item 0 and has no children. The base class is skipped in that
            // case, so no drag can start with nothing to show.
            if(getCurrentItem() == 0 && getChildCount() == 0){
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollable) {
            if(getCurrentItem() == 0 && getChildCount() == 0){
                return false;
            }
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }

    public void setScrollable(boolean canScroll){
        this.scrollable = canScroll;
    }
}
