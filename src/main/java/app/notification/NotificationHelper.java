/*
 * Builds notification builders for a notification type chosen by index into two parallel string
 * arrays of channel ids and channel names, registering the matching channel if it is absent.
 * createBuilder uses isOppoDevice to skip the large icon and accent color on that brand, and
 * logEvent to report setup failures through ActionLogWriter. Each method first lets PatchProxy
 * supply a hot-patched result.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import lego.client.ActionLogWriter;
import app.base.prefs.ServiceRegistry;
import com.ralsavex.huntersopentandard.R;

@NBSInstrumented
public class NotificationHelper {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final int smallIconRes = R.drawable.icon_small_notification;
	public static final int largeIconRes = R.drawable.icon_large_notification;
	/**
	 * Same resource as largeIconRes.
	 */
	public static final int defaultLargeIconRes = largeIconRes;

	public static NotificationCompat.Builder createBuilder(
			Context context, int notificationTitleIndex) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, notificationTitleIndex}, null, changeQuickRedirect, true, 121, new Class[]{Context.class, int.class}, NotificationCompat.Builder.class);
		if (proxyResult.isSupported) {
			return (NotificationCompat.Builder) proxyResult.result;
		}
		// notificationTitleIndex must be valid in both arrays, which must list ids and names in
		// the same order; index 2 takes the third id as channel id and the third name as its
		// visible name, and an out-of-range index throws ArrayIndexOutOfBoundsException.
		String[] notificationIdContents = context.getResources().getStringArray
				(NotificationResources.notification_id);
		String[] notificationNameContents = context.getResources().getStringArray
				(NotificationResources.notification_name);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
				notificationIdContents[notificationTitleIndex]);
		// A failure while setting icons or color is logged and the builder is still returned.
		try {
			builder.setSmallIcon(smallIconRes);
			if (!isOppoDevice()) {
				builder.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), largeIconRes));
				builder.setColor(ServiceRegistry.getActivityResources().getColor(R.color.ralsavex_color));
			}
			builder.setOnlyAlertOnce(false);
		} catch (Exception e) {
			e.printStackTrace();
			logEvent("TEST_NOTIFY",
					"Normal Exception = " + e.toString());
		}
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context
						.NOTIFICATION_SERVICE);
		// 判断通知渠道是否为null
		if (mNotificationManager != null && mNotificationManager.getNotificationChannel
				(notificationIdContents[notificationTitleIndex]) == null) {
			NotificationChannel channel = new NotificationChannel(notificationIdContents[notificationTitleIndex],
					notificationNameContents[notificationTitleIndex], NotificationManager
					.IMPORTANCE_DEFAULT);
			channel.setShowBadge(true);
			mNotificationManager.createNotificationChannel(channel);
		}
		return builder;
	}

	public static boolean isOppoDevice() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 125, new Class[]{}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Exact match after lowercasing: brand "OPPO" gives true, and any other brand gives false.
		String curModel = ServiceRegistry.getBuildInfo().getBrand().toLowerCase();
		String oppoModel = "oppo";
		return oppoModel.equals(curModel);
	}

	public static void logEvent(String label, String action, String... msg) {
		if (PatchProxy.proxy(new Object[]{label, action, msg}, null, changeQuickRedirect, true, 124, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		// The context comes from ServiceRegistry, not from the caller.
		ActionLogWriter.logAction(
				ServiceRegistry.getActivityResources().getContext(),
				label,
				action,
				msg);
	}
}
