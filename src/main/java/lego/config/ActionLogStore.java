/*
 * Keeps two action-log markers in the "lego_shared_name" preferences: the time of the last send,
 * checked against an interval, and a bit set recording which logs hold data.
 */
package lego.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Logger2;

public class ActionLogStore {

    public static final String TAG = Logger2.tagOf(ActionLogStore.class);

    public static boolean isSendTimeExpired(Context context, long sendTimeInterval) {
        // 间隔为0时使用默认间隔
        if (sendTimeInterval == 0) {
            sendTimeInterval = 120000L;
        }
        long lastTime = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE)
                .getLong("actionlog_sendlog_time", 0L);
        Logger2.debug(TAG, "sendtime %s ", lastTime);
        // Times are in milliseconds; with no stored time the default 0 makes any current clock
        // count as expired.
        return (System.currentTimeMillis() - lastTime) > sendTimeInterval;
    }

    public static void saveHasLog(Context context, boolean bHasLog, int index) {
        int hasLogInt = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE)
                .getInt("actionlog_haslog", 0x0000000);
        // 先清除 index 对应的位，有日志时再置位
        int newHasLogint = hasLogInt & (~index);
        if (bHasLog) {
            newHasLogint = newHasLogint | index;
        }
        Logger2.debug(ConfigStore.TAG, "saveInt %s = %d ", "actionlog_haslog", newHasLogint);
        SharedPreferences.Editor editor = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE).edit();
        editor.putInt("actionlog_haslog", newHasLogint);
        editor.commit();

    }
}
