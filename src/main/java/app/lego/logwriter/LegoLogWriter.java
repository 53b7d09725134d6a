package app.lego.logwriter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.lego4apm.clientlog.LegoConfig;
import com.ralsavex.module.lego4apm.service.LegoSendAndWriteService;

import app.lego.LegoManager;
import app.lego.LegoParams;
import app.lego.storage.FileUtils;
import app.lego.storage.LogSendPolicy;
import app.lego.storage.SharedPrefsUtils;
import app.logging2.AppLogger;

import java.io.File;
import java.net.URLEncoder;

/**
 * 日志数据写入文件
 */
public class LegoLogWriter {

    public static final String TAG = AppLogger.tagFor(LegoLogWriter.class);

    public volatile static LegoLogWriter instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean reportImmediately;
    public long authEndTimestamp;
    public long logoUploadInterval;

    public static LegoLogWriter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6256, new Class[0], LegoLogWriter.class);
        if (result.isSupported) {
            return (LegoLogWriter) result.result;
        }
        if (instance == null) {
            synchronized (LegoLogWriter.class) {
                if (instance == null) {
                    instance = new LegoLogWriter();
                }
            }
        }
        return instance;
    }

    public void applyConfig(final LegoConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 6257, new Class[]{LegoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config != null) {
            reportImmediately = config.reportImmediately;
            authEndTimestamp = config.authEndTimestamp;
            logoUploadInterval = config.logoUploadInterval;
        }
    }

    /**
     * 从actionLog的bundle 获取日志数据
     */
    public void writeLogFromBundle(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 6261, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        LegoParams legoParams = LegoParams.fromBundle(bundle);
        writeLegoLog(context, legoParams);
    }

    /**
     * 从参数中获取日志数据
     */
    public void writeLegoLog(Context context, LegoParams legoParams) {
        if (PatchProxy.proxy(new Object[]{context, legoParams}, this, changeQuickRedirect, false, 6258, new Class[]{Context.class, LegoParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (legoParams == null)
            return;

        AppLogger.debug(TAG,"@W@ writeLegoLog thread %s", Thread.currentThread());
        PatchProxyResult logResult = PatchProxy.proxy(new Object[0], legoParams, LegoParams.changeQuickRedirect, false, 6162, new Class[0], String.class);
        String logString = (logResult.isSupported ? (String) logResult.result : new StringBuffer()
                .append(legoParams.cookieId)
                .append("\u0001")
                .append(legoParams.uid)
                .append("\u0001")
                .append("58IPv4ht")
                .append("\u0001")
                .append(legoParams.versionTag)
                .append("\u0001")
                .append(legoParams.version)
                .append("\u0001")
                .append(String.valueOf(System.currentTimeMillis()))
                .append("\u0001")
                .append(legoParams.cateId)
                .append("\u0001")
                .append(legoParams.cityId)
                .append("\u0001")
                .append(legoParams.backup)
                .append("\u0001")
                .append(legoParams.pageType)
                .append("\u0001")
                .append(legoParams.actionType)
                .append("\u0001")
                .append(legoParams.source)
                .append("\u0001")
                .append(legoParams.idPool)
                .append("\u0001")
                .append(legoParams.dataPool)
                .toString()).trim();

        Object[] contentArgs = {logString};
        if (!PatchProxy.proxy(new Object[]{TAG, "@W@ writeLegoLog content** %s", contentArgs}, null, AppLogger.changeQuickRedirect, true, 6175, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported
                && AppLogger.verbose) {
            AppLogger.debug(TAG, "@W@ writeLegoLog content** %s", contentArgs);
        }

        // 写入文件
        boolean isOpenclient = legoParams.openClient;
        if (!PatchProxy.proxy(new Object[]{context, logString, new Byte(isOpenclient ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6262, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported
                && !TextUtils.isEmpty(logString)) {
            try {
                String logDir = LegoManager.getInstance().getCachePath(context);
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                    AppLogger.debug(TAG,"@W@ writeLogToFile logDir mkdirs");
                }
                String filePath = logDir + "/" + (isOpenclient ? "openclient.txt" : "marking.txt");
                String contentEncode = URLEncoder.encode(logString, "utf-8");
                //每条日志保存完成后，记录日志换行符
                String msg = new StringBuffer().append(contentEncode).append("\r\n").toString();
                AppLogger.trace(TAG,"@W@ writeLogToFile isOpenclient %b ", isOpenclient);
                FileUtils.saveContentToFile(filePath, msg);
                AppLogger.trace(TAG,"@W@ writeLogToFile success isOpenclient %b ", isOpenclient);
            } catch (Throwable e) {
                AppLogger.error(e, TAG, "@W@ writeLogToFile Error");
            }
        }

        // 本地是否有已经打好的日志
        boolean isHaveLog;
        PatchProxyResult haveLogResult = PatchProxy.proxy(new Object[]{context}, null, LogSendPolicy.changeQuickRedirect, true, 6290, new Class[]{Context.class}, Boolean.TYPE);
        if (haveLogResult.isSupported) {
            isHaveLog = (Boolean) haveLogResult.result;
        } else {
            isHaveLog = SharedPrefsUtils.getInt(context, "actionlog_haslog") > 0;
        }
        AppLogger.debug(TAG,"@W@ writeLegoLog isHaveLog %b ", isHaveLog);
        // 1：openclient日志，2：打点日志
        LogSendPolicy.saveHasLogFlag(context, true, legoParams.openClient ? 1 : 2);
        if (isHaveLog) {
            if (!LogSendPolicy.isSendTimeExpired(context, logoUploadInterval) && !reportImmediately) {
                // 在authEndTimestamp之前也立即发送
                PatchProxyResult authResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6259, new Class[0], Boolean.TYPE);
                boolean isAuthEnd;
                if (authResult.isSupported) {
                    isAuthEnd = (Boolean) authResult.result;
                } else {
                    isAuthEnd = authEndTimestamp > 0 && authEndTimestamp - System.currentTimeMillis() > 0;
                }
                if (!isAuthEnd) {
                    return;
                }
            }
            AppLogger.debug(TAG,"@W@ writeLegoLog isOverTime & start sendlog ");
            if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6260, new Class[]{Context.class}, Void.TYPE).isSupported
                    && context != null) {
                AppLogger.debug(TAG, "startService   startSendLog");
                try {
                    Intent intent = new Intent(context, LegoSendAndWriteService.class);
                    intent.putExtra("action_name", 293);
                    context.startService(intent);
                } catch (SecurityException e) {
                    AppLogger.error(e, TAG, "**startService SecurityException");
                } catch (Throwable e) {
                    AppLogger.error(e, TAG, "**startService Exception");
                }
            }
        }
    }


}
