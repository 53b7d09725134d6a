/*
 * Decides when buffered logs may be sent and records which kinds of log are waiting.
 * isSendTimeExpired compares the current time with the last send time kept in the
 * lego4apm_shared_name preferences. saveHasLogFlag keeps a bit mask in the same file under
 * actionlog_haslog. Each step can be replaced by a patch through PatchProxy.
 */
package app.lego.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.logging2.AppLogger;

/**
 * 日志发送策略类
 *
 */

public class LogSendPolicy {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = AppLogger.tagFor(LogSendPolicy.class);

    /**
     * 判断是否超过启动日志服务的时间间隔
     *
     * @param context  context
     * @param interval 最小时间间隔
     * @return true 超过
     */
    public static boolean isSendTimeExpired(Context context, long interval) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(interval)}, null, changeQuickRedirect, true, 6292, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a zero interval is replaced by the default; any other value, including a negative
        // one, is used as given.
        if (interval == 0) {
            // 默认间隔 2 分钟
            interval = 120000L;
        }
        // 上次发送日志的时间
        long lastTime;
        // The last send time comes from a patched getter if one is present, otherwise from
        // preferences, where it reads 0 when never stored.
        PatchProxyResult timeResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6293, new Class[]{Context.class}, Long.TYPE);
        if (timeResult.isSupported) {
            lastTime = (Long) timeResult.result;
        } else {
            PatchProxyResult prefsResult = PatchProxy.proxy(new Object[]{context, "actionlog_sendlog_time"}, null, SharedPrefsUtils.changeQuickRedirect, true, 6285, new Class[]{Context.class, String.class}, Long.TYPE);
            if (prefsResult.isSupported) {
                lastTime = (Long) prefsResult.result;
            } else {
                lastTime = context.getSharedPreferences("lego4apm_shared_name", Context.MODE_PRIVATE)
                        .getLong("actionlog_sendlog_time", 0L);
            }
        }
        AppLogger.debug(TAG,"sendtime %s ", lastTime);
        // The comparison is strict: with interval 120000 and lastTime 0 any real clock gives true,
        // while a send 60000 ms ago gives false.
        return System.currentTimeMillis() - lastTime > interval;
    }

    /**
     * 保存是否有日志状态
     *
     * @param context   context
     * @param isHaveLog 是否有日志
     * @param tag       日志类型标识位
     */
    public static void saveHasLogFlag(Context context, boolean isHaveLog, int tag) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isHaveLog ? (byte) 1 : (byte) 0), new Integer(tag)}, null, changeQuickRedirect, true, 6286, new Class[]{Context.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tag 1 marks openclient logs and tag 2 marking logs; only the tag's bits change, and the
        // other stored bits keep their values.
        int intValue = isHaveLog ? tag : 0;
        // Example: stored 1, tag 2, isHaveLog true gives 2 | (~2 & 1) = 3; stored 3, tag 1,
        // isHaveLog false gives 0 | (~1 & 3) = 2.
        int flags = intValue | ((tag ^ -1) & SharedPrefsUtils.getInt(context, "actionlog_haslog"));
        if (!PatchProxy.proxy(new Object[]{context, "actionlog_haslog", new Integer(flags)}, null, SharedPrefsUtils.changeQuickRedirect, true, 6281, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            AppLogger.debug(SharedPrefsUtils.TAG, "saveInt %s = %d ", "actionlog_haslog", flags);
            // commit writes synchronously, so a following getInt already sees the new mask.
            SharedPreferences.Editor editor = context.getSharedPreferences("lego4apm_shared_name", Context.MODE_PRIVATE).edit();
            editor.putInt("actionlog_haslog", flags);
            editor.commit();
        }
    }

}
