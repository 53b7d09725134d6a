/*
 * Paints a view held by weak reference underneath a page being slid away, with a parallax shift
 * and a fading dark mask. onScroll records the absolute slide offset and its fraction of the
 * target view's width. dispatchDraw clips to the strip from the left edge to that offset and draws
 * the held view shifted left by an amount that shrinks to zero as the fraction reaches 1. It then
 * covers the strip with black whose alpha falls from 130 to 0. Nothing extra is drawn while
 * contentViewRef is null or cleared.
 */
package com.ralsavex.lib.slideback.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.slideback.api.ScrollListener;
import app.slideback.config.ScrollConfig;

import java.lang.ref.WeakReference;

public class SimpleBgView extends FrameLayout implements ScrollListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public Paint dimPaint;
	/**
	 * Weak, so this view does not by itself keep the referenced view reachable; it is set from
	 * outside this class.
	 */
	public WeakReference<View> contentViewRef;
	// 滑动的百分比
	public float slidePercent;
	/**
	 * Holds -1 until the first draw that reaches the content view, then recomputed on each such
	 * draw.
	 */
	public float translateX;
	// 滑动距离
	public int scrollOffset;

	/**
	 * All three constructors set the same initial state: a fully transparent black paint, zero
	 * slide and translateX of -1.
	 */
	public SimpleBgView(Context context) {
		super(context);
		dimPaint = new Paint();
		dimPaint.setColor(Color.BLACK);
		dimPaint.setAlpha(0);
		slidePercent = 0;
		translateX = -1;
	}

	public SimpleBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dimPaint = new Paint();
		dimPaint.setColor(Color.BLACK);
		dimPaint.setAlpha(0);
		slidePercent = 0;
		translateX = -1;
	}

	public SimpleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		dimPaint = new Paint();
		dimPaint.setColor(Color.BLACK);
		dimPaint.setAlpha(0);
		slidePercent = 0;
		translateX = -1;
	}

	/**
	 * 获得设置的顶层额的view
	 */
	private View getContentView() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5241, new Class[]{}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		return contentViewRef == null ? null : contentViewRef.get();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5243, new Class[]{Canvas.class}, void.class).isSupported) {
			return;
		}
		super.dispatchDraw(canvas);
		if (getContentView() == null) {
			return;
		}
		// Example: width 1080 and slideRatio 0.3 give 324; at slidePercent 0.5 translateX is 162
		// px, and at 1 it is 0, so the content lines up with the screen.
		float x = getMeasuredWidth() * getInPercent();
		translateX = x * (1 - slidePercent);
		// The clip is set before save, so it survives restore and also bounds the mask; only the
		// strip from x 0 to scrollOffset is painted.
		canvas.clipRect(0, 0, scrollOffset, getMeasuredHeight());
		canvas.save();
		canvas.translate(-translateX, 0);
		// The held view is made visible before it is drawn here, so a hidden state set elsewhere
		// does not leave the strip empty.
		if (getContentView().getVisibility() != View.VISIBLE) {
			getContentView().setVisibility(View.VISIBLE);
		}
		getContentView().draw(canvas);
		canvas.restore();
		// 绘制半透明的黑色遮罩
		if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5244, new Class[]{Canvas.class}, void.class).isSupported) {
			// Alpha goes down linearly with the slide: percent 0 gives 130, 0.5 gives 65 and 1
			// gives 0.
			dimPaint.setAlpha(130 - (int) (slidePercent * 130));
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), dimPaint);
		}
		afterDraw();
	}

	/**
	 * 获得滑动的比例
	 */
	private float getInPercent() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5246, new Class[]{}, float.class);
		// Falls back to the shared ScrollConfig instance's slideRatio.
		return proxy.isSupported ? ((Float) proxy.result).floatValue() : ScrollConfig.getInstance().slideRatio;
	}

	@Override
	public void draw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5242, new Class[]{Canvas.class}, void.class).isSupported) {
			return;
		}
		super.draw(canvas);
	}

	@Override
	public void onScroll(View targetView, int scrollX, int scroll) { // 第一个参数，手势作用的view
		Object[] objArr = {targetView, new Integer(scrollX), new Integer(scroll)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		Class[] clsArr = new Class[3];
		clsArr[0] = View.class;
		Class cls = Integer.TYPE;
		clsArr[1] = cls;
		clsArr[2] = cls;
		if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5245, clsArr, void.class).isSupported) {
			return;
		}
		this.scrollOffset = Math.abs(scrollX);
		// Float division, so a zero width gives Infinity, or NaN for a zero offset, rather than an
		// exception. Example: offset 540 on width 1080 gives 0.5.
		this.slidePercent = (scrollOffset * 1f) / targetView.getWidth();
	}

	/**
	 * Runs last in each dispatchDraw that reaches the content view; its body is empty and, being
	 * final, it cannot be overridden.
	 */
	public final void afterDraw() {
	}
}
