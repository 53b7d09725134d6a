/*
 * Builds and posts one progress notification per file transfer, using the hash of the file id as
 * the notification id, so repeated calls for the same id replace the earlier notification. It
 * takes the shared application context from TransferManager and a builder from the app's
 * notification helper. It then fills the title, the text and a progress bar out of 100, and picks
 * a tap target from the progress value.
 */
package app.core.module.transfer.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.download2.TransferManager;

/**
 * 通知显示工具类
 *
 */

public class NotificationHelper {

    public static void showNotification(
            String fileId,
            boolean isDown,
            String title,
            String desc,
            int progress,
            Intent contentIntent,
            Intent longPressedIntent
    ) {
        Object[] objArr = new Object[7];
        objArr[0] = fileId;
        objArr[1] = isDown ? (byte) 1 : (byte) 0;
        objArr[2] = title;
        objArr[3] = desc;
        objArr[4] = new Integer(progress);
        objArr[5] = contentIntent;
        objArr[6] = null;
        // When PatchProxy reports the call as supported, nothing is built here and the method
        // returns.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 5977, new Class[]{String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, Intent.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context appContext = TransferManager.appContext;
        NotificationCompat.Builder createBuilder = app.notification.NotificationHelper.createBuilder(appContext, 2);
        createBuilder.setContentTitle(title);
        // Below 100 the caller's description is shown. At 100 or above, a fixed download-complete
        // or upload-complete text replaces it, chosen by isDown.
        if (progress < 100) {
            createBuilder.setContentText(desc);
        } else {
            createBuilder.setContentText(isDown ? "下载完成" : "上传完成");
        }
        // The maximum is fixed at 100, so progress is taken as a percent.
        createBuilder.setProgress(100, progress, false);
        createBuilder.setAutoCancel(true);
        // The tap target is contentIntent at exactly 100 and longPressedIntent before that.
        if (contentIntent != null && progress == 100) {
            // fileId must not be null, since its hashCode is used both as the PendingIntent
            // request code and as the notification id. FLAG_UPDATE_CURRENT therefore refreshes the
            // extras of an earlier intent for the same file instead of adding another. A progress
            // above 100 gets no tap target at all.
            createBuilder.setContentIntent(PendingIntent.getActivity(appContext, fileId.hashCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else if (longPressedIntent != null && progress < 100) {
            createBuilder.setContentIntent(PendingIntent.getActivity(appContext, fileId.hashCode(), longPressedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(fileId.hashCode(), createBuilder.build());
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
