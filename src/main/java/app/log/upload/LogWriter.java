package app.log.upload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.lego.clientlog.LegoConfig;
import com.dortefen.lego.service.LegoSendAndWriteService;

import app.log.Logger2;
import app.util.LogUtil;

import lego.client.LegoManager;
import lego.client.TraceInfo;
import lego.config.ActionLogStore;

import java.io.File;
import java.net.URLEncoder;

public class LogWriter {
    public static final String TAG = Logger2.tagOf(LogWriter.class);

    public static volatile LogWriter instance = null;

    public long overTimeMillis;
    public long sendIntervalMillis;
    public boolean openClient;

    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized(LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    public void setConfig(LegoConfig config) {
        if (config != null) {
            openClient = config.reportImmediately;
            overTimeMillis = config.immediatelyEndTimestamp;
            sendIntervalMillis = config.startTimestamp;
        }
    }

    public void writeLog(Context context, TraceInfo traceInfo) {
        if (traceInfo == null) return;
        Logger2.debug(TAG, "@W@ writeLegoLog ");
        Logger2.debug(TAG, "@W@ writeLegoLog thread" + Thread.currentThread());
        // fields are joined with \u0001 separators
        String lclickLog = new StringBuffer().append(traceInfo.cookieId).append("\u0001").append(traceInfo.uid)
                .append("\u0001").append("58IPv4ht").append("\u0001").append(traceInfo.sdkTag).append("\u0001")
                .append(traceInfo.version).append("\u0001").append(String.valueOf(System.currentTimeMillis()))
                .append("\u0001").append(traceInfo.cateId).append("\u0001").append(traceInfo.cityId)
                .append("\u0001").append(traceInfo.backup).append("\u0001").append(traceInfo.pageType)
                .append("\u0001").append(traceInfo.actionType).append("\u0001").append(traceInfo.source)
                .append("\u0001").append(traceInfo.idPool).append("\u0001").append(traceInfo.dataPool).toString()
                .trim();
        if (Logger2.verbose) {
            Logger2.debug(TAG, "@W@ writeLegoLog content** " + lclickLog);
        }
        final boolean openClient = traceInfo.isOpenClient;

        try {
            if (!TextUtils.isEmpty(lclickLog)) {
                String logDirPath = LegoManager.getInstance().getCachePath(context);
                File file = new File(logDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                    Logger2.debug(TAG, "@W@ writeLogToFile logDir mkdirs");
                }
                String sourceDirPath = openClient ? logDirPath + "/openclient.txt" : logDirPath + "/marking.txt";

                lclickLog = URLEncoder.encode(lclickLog, "utf-8");
                lclickLog = new StringBuffer().append(lclickLog).append("\r\n").toString();
                if (Logger2.enabled) {
                    Logger2.debug(TAG, "@W@ writeLogToFile isOpenclient %b ", openClient);
                }
                LogUtil.appendToFile(sourceDirPath, lclickLog);
                if (Logger2.enabled) {
                    Logger2.debug(TAG, "@W@ writeLogToFile success isOpenclient %b ", openClient);
                }
            }
        } catch (Throwable e) {
            Logger2.error(e, TAG, "@W@ writeLogToFile Error");
        }

        final boolean isHaveLog = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE).getInt("actionlog_haslog", 0) > 0;
        Logger2.debug(TAG, "@W@ writeLegoLog isHaveLog %b ", isHaveLog);
        ActionLogStore.saveHasLog(context, true, (traceInfo.isOpenClient ? 1 : 2));
        if (isHaveLog && (ActionLogStore.isSendTimeExpired(context, sendIntervalMillis) || this.openClient || (overTimeMillis > 0 && (overTimeMillis - System.currentTimeMillis() > 0)))) {
            Logger2.debug(TAG, "@W@ writeLegoLog isOverTime & start sendlog ");
            Logger2.debug(TAG, "startService   startSendLog");
            try {
                Intent service = new Intent(context,
                        LegoSendAndWriteService.class);
                service.putExtra("action_name", 293);
                context.startService(service);
            } catch (SecurityException e) {
                Logger2.error(e, TAG, "**startService SecurityException");
            } catch (Throwable e) {
                Logger2.error(e, TAG, "**startService Exception");
            }
        }
    }
}
