/*
 * Handles the upload result for one zip built by LegoSender.sendLogs. On success it deletes the
 * zip and the whole pending log folder, clears the has-log flag and stores the send time in shared
 * preferences; on failure it sets the flag and deletes only the zip, so the pending logs are
 * zipped again by the next send.
 */
package app.lego.logwriter;

import android.content.Context;
import android.content.SharedPreferences;

import app.http.task.ResultCallback;
import app.lego.storage.FileUtils;
import app.lego.storage.LogSendPolicy;
import app.lego.storage.SharedPrefsUtils;
import app.logging2.AppLogger;

//zip日志上报的结果回调，上报后对日志文件进行相应处理
public class ZipSendCallback implements ResultCallback {

    /**
     * Used only for its context, so the sender must have been initialised before the result
     * arrives.
     */
    public final LegoSender sender;

    public final String zipPath;

    public final String logDir;

    /**
     * Forwarded to LogSendPolicy so the flag is saved under the type the upload was sent with.
     */
    public final int sendType;

    public ZipSendCallback (LegoSender sender, String zipPath, String logDir, int sendType) {
        this.sender = sender;
        this.zipPath = zipPath;
        this.logDir = logDir;
        this.sendType = sendType;
    }

    @Override
    public void onResult(boolean success, String result) {
//param result is not used.
        if (success) {
            AppLogger.debug(LegoSender.TAG, "@s@ sendLegoLog zip send successful");
            // 删除dir中的源文件以及压缩文件
            AppLogger.debug(LegoSender.TAG, "@s@ sendLegoLog success zipfile delete : %s", FileUtils.deleteFile(zipPath));
            AppLogger.debug(LegoSender.TAG, "sendLegoLog success fileDelete delete: %s", FileUtils.deleteFile(logDir));
            LogSendPolicy
                    .saveHasLogFlag(sender.context, false, sendType);
            // 记录本次上报时间
            Context context = sender.context;
            long currentTimeMillis = System.currentTimeMillis();
            AppLogger.debug(SharedPrefsUtils.TAG, "saveLong  %s = %d ", "actionlog_sendlog_time", currentTimeMillis);
            // The send time is stored under the same key that is logged above.
            SharedPreferences.Editor editor = context.getSharedPreferences("lego4apm_shared_name", Context.MODE_PRIVATE).edit();
            editor.putLong("actionlog_sendlog_time", currentTimeMillis);
            // commit writes synchronously, so the send time is stored before onResult returns.
            editor.commit();

        } else {
            // Marks logs as still pending, since the log folder is kept for the next send.
            LogSendPolicy.saveHasLogFlag(sender.context, true, sendType);
            AppLogger.debug(LegoSender.TAG, "@s@ sendLegoLog failed");
            // 删除dir中的压缩文件
            AppLogger.debug(LegoSender.TAG, "@s@ sendLegoLog failed zipfile delete:" + FileUtils.deleteFile(zipPath));
        }
    }
}
