/*
 * Lets touch-driven paging of the LimitViewPager base be switched off at run time. While
 * pagingEnabled is false, the view neither intercepts touches from its children nor handles any
 * itself, so drags reach the child views and pages do not change by touch.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomViewPager extends LimitViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as true in both constructors and is read on every touch event.
     */
    public boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
        this.pagingEnabled = true;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10471, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!this.pagingEnabled || !super.onTouchEvent(ev)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 10472, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returning false here leaves the touch with the child that received it.
        if (this.pagingEnabled && super.onInterceptTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * Takes effect on the next event passed to the two touch methods, with no refresh needed.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
