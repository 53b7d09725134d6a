/*
 * Static pass-through helpers that register a subscriber with, unregister it from, or post an
 * event to the app event bus through EventBusUtils. Each one is skipped when its own PatchProxy
 * redirect reports the call as handled. Only registerBus marks its argument @NonNull; the other
 * two pass any object on unchanged.
 */
package login.base;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.event.EventBusUtils;

/**
 * 总线工具类
 *
 */

public class BusUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 添加总线
	 */
	public static void registerBus(@NonNull Object subscriber) {
		// Returns early when the redirect reports it has handled the call, so EventBusUtils is
		// then never reached.
		if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 1765, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		EventBusUtils.register(subscriber);
	}

	/**
	 * 移除总线
	 */
	public static void unregisterBus(Object subscriber) {
		if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 1763, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		EventBusUtils.unregister(subscriber);
	}

	/**
	 * post 总线
	 */
	public static void postBus(Object event) {
		if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 1764, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		EventBusUtils.post(event);
	}
}
