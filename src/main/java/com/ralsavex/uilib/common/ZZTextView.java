/*
 * A TextView with two extra hooks: it passes each visibility change, with a caller-set string tag,
 * to an optional listener, and it can hold the vertical scroll position steady across one pre-draw
 * pass. A caller sets noChangeScrollY before text changes. onPreDraw then records scrollY, lets
 * TextView run, restores the old value and clears the flag, so each request covers only the next
 * pre-draw. Every override first asks PatchProxy whether the call is handled elsewhere, and if so
 * it returns without running its own body.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义的{@link TextView}
 * <p>
 * 这里主要是对TextView接口一些修改
 * 1、增加{@link OnVisibilityChangedListener}接口，方便监听可见性的改变
 * 2、对{@link #onPreDraw()}作出修改，使用{@link #noChangeScrollY}控制是否调用{@link #scrollTo(int, int)}方法，控制滚动的位置保持不变，在中间加载的情况下会避免滚动位置发生变化
 */

public class ZZTextView extends TextView {

    public interface OnVisibilityChangedListener {
        /**
         * 可见性改变的回调，它将同步的回调本身的{@link #onVisibilityChanged(View, int)}方法，表示可见性已经改变
         *
         * @param changedView   父布局
         * @param visibility    可见性的值
         * @param flag 额外的标识，用于标识改变的view
         */
        void onVisibilityChanged(View changedView, int visibility, String flag);
    }

    /**
     * Shared by all instances and passed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One-shot request read by onPreDraw, which resets it to false after honouring it, so it must
     * be set again before each change whose scroll should stay put.
     */
    public boolean noChangeScrollY;
    public OnVisibilityChangedListener onVisibilityChangedListener;
    /**
     * Tag handed to the visibility listener; getExtString and setExtString read and write this
     * same value, and it stays null until set.
     */
    public String flag = null;
    public ZZTextView(Context context) {
        super(context);
    }

    public ZZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        // If the proxy reports the call handled, TextView's append is skipped entirely.
        if (PatchProxy.proxy(new Object[]{text, start, end}, this,
                changeQuickRedirect, false, 10744, new Class[]{CharSequence.class,
                        int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.append(text, start, end);
    }

    /**
     * 设置{@link #noChangeScrollY}，详情参考方法{@link #onPreDraw()}
     *
     * @param noChangeScrollY 是否进行{@link #scrollTo(int, int)}，默认为false
     */
    public void setNoChangeScrollY(boolean noChangeScrollY) {
        this.noChangeScrollY = noChangeScrollY;
    }

    public String getExtString() {
        return flag;
    }

    public void setExtString(String flag){
        this.flag = flag;
    }

    public void setOnVisibilityChangedListener(@Nullable OnVisibilityChangedListener l){
        this.onVisibilityChangedListener = l;
    }

    @Override
    public boolean onPreDraw() {
        // A handled proxy result supplies the return value, so the scroll logic below does not
        // run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10745, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int oldY = getScrollY();                                // 获取加载之前的Y值，之后进行最终的判断
        boolean draw = super.onPreDraw();                       // 执行父类的方法
        // Order matters here: scrollY is read before super.onPreDraw, which may move it, and is
        // restored after. Example: scrollY is 120 before and 300 after super, and is restored to
        // 120 with scrollX unchanged; draw's result is returned as is.
        if (noChangeScrollY) {
            scrollTo(getScrollX(), oldY);
            noChangeScrollY = false;
        }
        return draw;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, visibility},this, changeQuickRedirect, false, 10748, new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // The listener runs after the superclass handler, on the same thread; with no listener
        // set, only the superclass runs.
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(changedView, visibility, flag);
        }
    }
}
