/*
 * Lets the user swipe from a thin strip at the left edge to finish this activity, revealing behind
 * it the view registered by the next node in a shared registry. On resume the activity registers
 * its decor view under its token, and on destroy it unlinks that token's node from the registry's
 * doubly linked list. dispatchTouchEvent decides whether a touch is a slide gesture and lazily
 * creates a touch interceptor over the content view. It routes events to that interceptor only
 * while the registry holds a view after this one. The interceptor calls back onScroll, which
 * lazily inserts a background view wrapping the revealed view and forwards offsets to it, and
 * onBack, which finishes with no animation.
 */
package com.ralsavex.lib.slideback;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.privacy2.PrivacyInitializer;
import app.info.locator.AppContext;
import app.sub.core.BuildInfo;
import app.slideback.api.BackListener;
import app.slideback.api.ScrollListener;
import app.slideback.api.TouchInterceptor;
import app.slideback.api.VerifierProvider;
import app.slideback.api.ViewProvider;
import app.slideback.view.SlideBackView;
import app.slideback.view.SwipeBackTouchHandler;
import app.slideback.view.ViewNode;
import app.slideback.view.ViewRegistryImpl;

public class ZZSlideBackActivity extends FragmentActivity implements BackListener, ScrollListener {

	/**
	 * Passed to every PatchProxy.proxy call here; when the proxy reports isSupported, the method
	 * returns the proxy's result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Global switch for all instances; dispatchTouchEvent checks it before any slide handling.
	 */
	private static boolean sSupportSlideBack;
	/**
	 * Cleared when a slide gesture finds no view after this one in the registry, and never set
	 * back in this class, so slide handling stays off for the rest of this instance's life.
	 */
	private boolean canSlideBackToPreActivity = true;

	/**
	 * Keeps registration to once per instance even though onResume runs on every return to the
	 * foreground.
	 */
	private boolean hasAddToQueue;
	private boolean hasBg;

	private TouchInterceptor controller;
	/**
	 * Only an ACTION_DOWN can set this, so keeping it true carries the rest of that gesture to the
	 * controller until ACTION_UP or ACTION_CANCEL.
	 */
	private boolean isSlideMode = false;
	private Rect defaultSlideRect;
	/**
	 * Last horizontal offset from onScroll; while it is nonzero, an ACTION_DOWN anywhere counts as
	 * a slide gesture.
	 */
	private float sx;
	// 前一个view的容器
	private ViewProvider preView;

	static {
		sSupportSlideBack = true;
		ChangeQuickRedirect privacyRedirect = PrivacyInitializer.changeQuickRedirect;
		AppContext appContext = AppContext.INSTANCE;
		BuildInfo.INSTANCE.getManufacturer();
		sSupportSlideBack = true;
	}

	/**
	 * 是否能滑到当前
	 */
	public boolean canSlideBackToMe() {
		// An override returning false makes addViewToQueue register a null view under this token,
		// so an activity whose next node is this one has nothing to reveal.
		return true;
	}

	/**
	 * 获得当前被滑动的activity的唯一的key
	 */
	public final String getSlideActivityToken() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5232, new Class[]{}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Unless toString is overridden, this is the class name plus the identity hash, which
		// tells apart live instances of the same class.
		return toString();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5228, new Class[0], void.class).isSupported) {
			return;
		}
		addViewToQueue();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5229, new Class[0], void.class).isSupported) {
			return;
		}
		removeViewFromQueue();
		super.onDestroy();
	}

	/**
	 * add current view to queue
	 */
	private void addViewToQueue() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], void.class).isSupported) {
			return;
		}
		if (hasAddToQueue) {
			return;
		}
		hasAddToQueue = true;
		// Either branch still creates a node for this token, so inSlideTouchMode can find it; only
		// the stored view differs.
		if (canSlideBackToMe()) {
			((ViewRegistryImpl) VerifierProvider.VerifierProviderHolder.defaultVerifier).register(getSlideActivityToken(), getWindow().getDecorView());
		} else {
			((ViewRegistryImpl) VerifierProvider.VerifierProviderHolder.defaultVerifier).register(getSlideActivityToken(), null);
		}
	}

	private void removeViewFromQueue() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5231, new Class[0], void.class).isSupported) {
			return;
		}
		ViewRegistryImpl registry = (ViewRegistryImpl) VerifierProvider.VerifierProviderHolder.defaultVerifier;
		String token = getSlideActivityToken();
		synchronized (registry) {
			// The registry's own redirect is consulted too; if it reports supported, the unlink
			// below is skipped.
			if (!PatchProxy.proxy(new Object[]{token}, registry, ViewRegistryImpl.changeQuickRedirect, false, 5263,
					new Class[]{String.class}, void.class).isSupported) {
				// 找到当前token对应的节点，并从链表中摘除
				ViewNode node;
				// Linear search from head by name that stops at the first match, so if a token
				// appears twice only the first node is removed.
				for (node = registry.head; node != null && !node.matchesName(token); node = node.next) {
				}
				if (node != null) {
					ViewNode next = node.next;
					ViewNode prev = node.prev;
					// Moves head forward when the removed node was first, then joins its
					// neighbours; the removed node's own links are left as they were.
					if (registry.head == node) {
						registry.head = next;
					}
					if (next != null) {
						next.prev = prev;
					}
					if (prev != null) {
						prev.next = next;
					}
				}
			}
		}
	}

	/**
	 * 是否需要滑动返回
	 */
	public boolean needSlideBack() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5226, new Class[]{}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// 有fragment的时候，不关闭掉activity
		return !(getSupportFragmentManager().getBackStackEntryCount() >= 1);
	}

	/**
	 * 是否是slide的滑动手势
	 */
	public boolean inSlideTouchMode(MotionEvent event) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5227, new Class[]{MotionEvent.class}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		boolean inRange;
		if (defaultSlideRect == null) {
			// Built once, in pixels. Example: density 3 on a 2400 px tall display gives (0, 180,
			// 15, 1440). Rect.contains excludes the right and bottom edges, so a touch at (10,
			// 500) hits and one at (15, 500) misses.
			defaultSlideRect = new Rect(0, dp2px(60), dp2px(5), (int) (getDisplayHeight() * 0.6));
		}
		inRange = event != null && event.getAction() == MotionEvent.ACTION_DOWN && (defaultSlideRect.contains((int) event.getX(), (int) event.getY()) || sx != 0);
		if (inRange) {
			ViewNode node = ((ViewRegistryImpl) VerifierProvider.VerifierProviderHolder.defaultVerifier).findNode(getSlideActivityToken());
			// A touch in range still counts only when the registry has a node after this one.
			return node != null && node.next != null;
		} else {
			return false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5225, new Class[]{MotionEvent.class}, boolean.class);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		isSlideMode = isSlideMode || inSlideTouchMode(ev);
		// A gesture reaches the controller only when slide back is on globally, no fragment is on
		// the back stack, a slide gesture is in progress and this activity has not turned sliding
		// off.
		if (sSupportSlideBack && needSlideBack() && isSlideMode && canSlideBackToPreActivity) {
			if (controller == null) {
				View topView = findViewById(android.R.id.content);
				PatchProxyResult factoryProxy = PatchProxy.proxy(new Object[]{topView, this, this}, null,
						TouchInterceptor.TouchInterceptorHolder.changeQuickRedirect, true, 5267,
						new Class[]{View.class, BackListener.class, ScrollListener.class}, TouchInterceptor.class);
				// The factory's redirect may supply the interceptor; otherwise a
				// SwipeBackTouchHandler is built on the content view, with this activity as both
				// back and scroll listener.
				controller = factoryProxy.isSupported ? (TouchInterceptor) factoryProxy.result : new SwipeBackTouchHandler(topView, this, this);
			}
			// Cleared before the event is handed on, so this up or cancel event still reaches the
			// controller but the next gesture must start in the edge strip again.
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				isSlideMode = false;
			}
			try {
				ViewNode node = ((ViewRegistryImpl) VerifierProvider.VerifierProviderHolder.defaultVerifier).findNode(getSlideActivityToken());
				View targetView = node != null && node.next != null ? node.next.getView() : null;
				// With no view to reveal, sliding is turned off for good and the event takes the
				// normal path.
				if (targetView == null) {
					canSlideBackToPreActivity = false;
					return super.dispatchTouchEvent(ev);
				}
				// The normal path runs only when the controller does not consume the event.
				return controller.interceptTouch(ev) || super.dispatchTouchEvent(ev);
			} catch (Throwable e) {
				return false;
			}
		}
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Throwable e) {
			return false;
		}
	}

	@Override
	public void onBack() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5233, new Class[0], void.class).isSupported) {
			return;
		}
		finish();
		// The (0, 0) transition removes the default closing animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onScroll(View targetView, int scrollX, int scroll) {
		Object[] objArr = new Object[]{targetView, new Integer(scrollX), new Integer(scroll)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		Class[] clsArr = new Class[3];
		clsArr[0] = View.class;
		Class cls = Integer.TYPE;
		clsArr[1] = cls;
		clsArr[2] = cls;
		if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5234, clsArr, void.class).isSupported) {
			return;
		}
		// The background view is built on the first scroll callback of a slide, not when the
		// gesture starts.
		if (preView == null) {
			addPreViewToBg();
		}
		if (preView instanceof ScrollListener) {
			((ScrollListener) preView).onScroll(targetView, scrollX, scroll);
		}
		// Stored so inSlideTouchMode can treat the next ACTION_DOWN as a slide gesture while this
		// offset is nonzero.
		sx = scrollX;
	}

	private int dp2px(int dpValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dpValue)}, this, changeQuickRedirect, false, 5238, new Class[]{Integer.TYPE}, int.class);
		// Example: density 2.75 and 60 dp gives 165.0, cast to 165; fractional results are
		// truncated.
		return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) (getResources().getDisplayMetrics().density * ((float) dpValue));
	}

	/**
	 * 获得屏幕的高度
	 */
	private int getDisplayHeight() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5236, new Class[]{}, int.class);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		int height = 0;
		try {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// If anything in this block throws before this line, height stays 0, so the slide
			// rect's bottom becomes 0 and no touch falls inside it.
			height = display.getHeight();
			ChangeQuickRedirect privacyRedirect = PrivacyInitializer.changeQuickRedirect;
			AppContext appContext = AppContext.INSTANCE;
			String manufacturer = BuildInfo.INSTANCE.getManufacturer();
			if ("xiaomi".equalsIgnoreCase(manufacturer) || "redmi".equalsIgnoreCase(manufacturer)) {
				// 小米/红米开启全面屏手势时，补上导航栏高度
				if (android.provider.Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
					height += getNavigationBarHeight();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return height;
	}

	/**
	 * 返回系统NavigationBar高度
	 */
	private int getNavigationBarHeight() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5237, new Class[]{}, int.class);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		int result = 0;
		// Looks up the platform dimen by name; a missing resource yields id 0 and this method then
		// returns 0.
		int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void addPreViewToBg() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5235, new Class[0], void.class).isSupported) {
			return;
		}
		if (hasBg) {
			return;
		}
		hasBg = true;
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		ViewNode node = ((ViewRegistryImpl) VerifierProvider.VerifierProviderHolder.defaultVerifier).findNode(getSlideActivityToken());
		View preActiveView = node != null && node.next != null ? node.next.getView() : null;
		if (preActiveView != null) {
			PatchProxyResult factoryProxy = PatchProxy.proxy(new Object[0], null, ViewProvider.ViewProviderHolder.changeQuickRedirect, true,
					5266, new Class[0], ViewProvider.class);
			// The factory's redirect may supply the provider; otherwise a SlideBackView is
			// attached to this activity and the revealed view.
			preView = (factoryProxy.isSupported ? (ViewProvider) factoryProxy.result : new SlideBackView()).attach(this, preActiveView);
			if (preView.getView() != null) {
				preView.getView().setVisibility(View.GONE);
				// Added GONE at index 0, so it sits behind the decor view's existing children in
				// drawing order.
				rootView.addView(preView.getView(), 0);
			}
		}
	}
}
