/*
 * Keeps a foreground service running during a call by posting a notification built from the extras
 * of the start intent. onStartCommand reads the "title", "content" and "type" strings and the
 * Parcelable "target" intent, wraps the target in a PendingIntent for taps, and hands all of them
 * to buildNotification before calling startForeground. onDestroy removes the notification and then
 * releases call device state through CallDeviceUtil.
 */
package com.ralsavex.module.im.rtc.view.floatcall;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ralsavex.module.im.rtc.util.CallDeviceUtil;

import app.notification.NotificationHelper;

public class CallNotificationService extends Service {

    /**
     * 构建 Notification
     *
     * @param targetIntent 点击后 启动的 Intent
     * @param title        主标题
     * @param subtitle     副标题
     * @param voiceExt     类型，为 "3" 时显示语音通话邀请
     */
    private Notification buildNotification(PendingIntent targetIntent, String title, String subtitle, String voiceExt) {
        // setWhen takes the moment of each build, so every start command refreshes the time shown
        // on the notification.
        NotificationCompat.Builder builder =
                NotificationHelper.createBuilder(this, 1)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentTitle(title)
                        .setContentText(subtitle)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(targetIntent);

        // For type "3" the default sound, vibration and lights are turned on and both texts are
        // replaced: a fixed app title, and the title argument followed by a voice-call invitation
        // phrase. The subtitle is dropped in this case, so a title of "Ann" gives a text of "Ann："
        // plus the invitation.
        if ("3".equals(voiceExt)) {
            builder.setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle("易换")
                    .setContentText(title + "：" + "邀请您语音通话");
        }
        return builder.build();
    }

    private PendingIntent buildPendingIntent(Intent targetIntent) {
        // FLAG_UPDATE_CURRENT makes a later start replace the extras of the pending intent under
        // request code 110 instead of keeping the first start's target.
        return PendingIntent.getActivity(this, 110, targetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The notification is removed before device state is released, and both happen before the
        // superclass teardown.
        stopForeground(true);
        CallDeviceUtil.release(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the platform passes when it restarts a sticky service, posts
        // nothing.
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String type = intent.getStringExtra("type");
            Intent targetIntent = intent.getParcelableExtra("target");
            // Each start command re-posts under the same id 110, so a new title or text replaces
            // the existing notification rather than adding a second one.
            startForeground(110, buildNotification(buildPendingIntent(targetIntent), title, content, type));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started, not bound.
        return null;
    }
}
