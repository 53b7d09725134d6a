package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.base.prefs.ServiceRegistry;
import lego.client.ActionLogWriter;

public class AnalyticsUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 收集事件上传
	 *
	 * @param cate   页面或模块名称标识
	 * @param action 事件Id
	 * @param params 相关事件, 使用键值对, 如 "key", "value", "key", "value"
	 */
	public static void trackEvent(String cate, String action, String... params/*多个*/) {
		if (PatchProxy.proxy(new Object[]{cate, action, params}, null, changeQuickRedirect, true, 1096, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		ActionLogWriter.logAction(ServiceRegistry.getActivityResources().getAppContext(), cate, action, params);
	}
}
