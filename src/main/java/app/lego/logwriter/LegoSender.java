/*
 * Builds one shared map of device, network and configuration fields and uploads cached log files
 * to the configured URL as a single zip. A caller gets the single instance, calls init with a
 * context and LegoConfig, then calls sendLogs, which returns at once while no config is held. init
 * fills the device fields once and rewrites the config fields on every call that leaves a config
 * held. sendLogs moves the current log file into a pending folder, zips that folder and passes the
 * zip and the map to an HttpTask, and a ZipSendCallback then deletes files according to the
 * result.
 */
package app.lego.logwriter;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralsavex.module.lego4apm.clientlog.LegoConfig;

import app.http.task.DefaultHttpTask;
import app.http.task.HttpTask;
import app.http.task.TaskManager;
import app.lego.LegoManager;
import app.lego.storage.Constants;
import app.lego.storage.FileUtils;
import app.lego.storage.LogSendPolicy;
import app.lego.storage.SharedPrefsUtils;
import app.webview.ui.StringSanitizer;
import app.lego.storage.UuidUtil;
import app.logging2.AppLogger;
import app.util.LogUtil;
import app.storage.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

//负责日志上报参数的管理和日志上报

public class LegoSender {
    public static final String TAG = AppLogger.tagFor(LegoSender.class);
    public Context context;
    /**
     * Form fields sent with every upload; the same map object is handed to each send, so a later
     * init call changes what later uploads carry.
     */
    public Map<String, String> params;
    public LegoConfig config;

    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    public static volatile LegoSender instance;

    public LegoSender() {
    }
    
    /**
     * The unlocked check skips locking once the instance exists; the check repeated under the lock
     * stops two racing threads from each creating one.
     */
    public static LegoSender getInstance() {
        if (instance == null) {
            synchronized (LegoSender.class) {
                if (instance == null) {
                    instance = new LegoSender();
                }
            }
        }
        return instance;
    }

    /**
     * A non-null config replaces the stored one. The device block runs only while config, context
     * or params is missing, so after the first complete call the device, network and client-time
     * values stay as first read.
     */
    public void init(Context context, LegoConfig config) {
        if (config != null) {
            this.config = config;
        }

        if (this.config == null || this.context == null || params == null) {
            this.context = context;
            this.config = config;

            params = new HashMap<>();
            String ua = StringSanitizer.sanitize(Build.MODEL);
            String osv = StringSanitizer.sanitize(Build.VERSION.RELEASE);
            String brand = Build.BRAND;

            String networkType = StringSanitizer.sanitize(getNetType(context));

            String resolution = getResolution(context);


            params.put("lego_resolution", resolution);
            params.put("lego_ua", ua);
            params.put("lego_os", "android");
            params.put("lego_osv", osv);
            params.put("lego_ak47", "");
            params.put("lego_brand", brand);

            // Reads the config passed to this call, not the stored one, so the MAC is added only
            // when that config allows privacy info.
            if (config != null && config.usePrivacyInfo) {
                params.put("lego_mac", getMacAddress(context));
            }

            params.put("lego_apn", networkType);
            // Captured when the map is built, so later uploads keep this time rather than the send
            // time.
            params.put("lego_clienttime", System.currentTimeMillis() + "");
            params.put("f", "58");
        }
        // Runs on each call once a config is held, so a new config updates IDs, version and
        // location without rebuilding the device fields.
        if (this.config != null) {
            // Once an id has been resolved it is served from Constants.cachedDevId, so a later
            // config deviceId has no effect.
            params.put("lego_devid", getDeviceId(context, this.config.deviceId, this.config.usePrivacyInfo));
            // Only a non-empty value is written; otherwise any value put by an earlier call stays
            // in the map.
            if (!TextUtils.isEmpty(this.config.deviceQId)) {
                params.put("lego_devqid", this.config.deviceQId);
            }
            params.put("lego_appid", this.config.appId);
            params.put("lego_productorid", this.config.produceId);
            params.put("lego_channelid", this.config.channelId);
            params.put("lego_version", this.config.softwareVersion);
            params.put("lego_lat", String.valueOf(this.config.latitude));
            params.put("lego_lon", String.valueOf(this.config.longitude));
        }
    }

    // 当前网络类型，移动网络时取extraInfo
    private static String getNetType(Context context) {
        // Returns the type name for non-mobile networks, the APN extra info for mobile,
        // "MOBILE#[]" when mobile extra info is null, and "" when no network is available.
        String netType;
        String extraInfo = null;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                netType = null;
            } else {
                netType = activeNetworkInfo.getTypeName();
                if ("MOBILE".equalsIgnoreCase(netType)) {
                    extraInfo = activeNetworkInfo.getExtraInfo();
                    if (extraInfo == null) {
                        netType = netType + "#[]";
                    } else {
                        netType = extraInfo;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(e, "NetUtils", "getNetType");
            // Falls back to extra info if it had already been read before the failure; otherwise
            // this is null and becomes "" below.
            netType = extraInfo;
        }
        AppLogger.debug("NetUtils", "networkType: %s", netType);
        if (netType == null) {
            netType = "";
        }
        return netType;
    }

    // 屏幕分辨率，格式为 宽_高
    private static String getResolution(Context context) {
        // getRealSize includes system bars, so the result is the full panel size, for example
        // "1080_2400".
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display defaultDisplay;
        int x;
        int y;
        if (windowManager != null && (defaultDisplay = windowManager.getDefaultDisplay()) != null) {
            defaultDisplay.getRealSize(point);
            x = point.x;
            y = point.y;
        } else {
            y = 0;
            x = 0;
        }
        // When no window manager or display is available, or the real width is 0, the app display
        // metrics are used instead.
        if (x <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            x = displayMetrics.widthPixels;
            y = displayMetrics.heightPixels;
        }
        String resolution = x + "_" + y;
        AppLogger.debug("", resolution);
        return resolution;
    }

    /**
     * Any failure, including a missing Wi-Fi service, and any empty address give "" rather than
     * null.
     */
    private static String getMacAddress(Context context) {
        String mac;
        try {
            mac = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            AppLogger.debug("", "getMacAddress error", e);
            mac = null;
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

    // 依次尝试 IMEI、MAC、ANDROID_ID、默认值、本地保存的值，最后生成新的UUID
    private static String getDeviceId(Context context, String defaultDevId, boolean deviceIdEnabled) {
        // A cached id is returned as stored, already lowercased; an empty cache makes every source
        // be tried again.
        if (!TextUtils.isEmpty(Constants.cachedDevId)) {
            return Constants.cachedDevId;
        }
        String deviceId = null;
        // IMEI, MAC and ANDROID_ID are read only when deviceIdEnabled; otherwise the chain goes
        // straight to the default id, the saved preference and finally a new UUID.
        if (deviceIdEnabled) {
            try {
                deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Throwable e) {
                AppLogger.error(e, "", "imei obtained exception");
                deviceId = null;
            }
        }
        // The listed placeholder values are treated the same as a missing id, so the next source
        // is tried.
        if (StringSanitizer.isEmpty(deviceId) || "0".equals(deviceId) || "000000000000000".equals(deviceId)) {
            if (deviceIdEnabled) {
                try {
                    deviceId = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                    AppLogger.debug("", "mac = " + deviceId);
                } catch (Throwable e) {
                    deviceId = null;
                }
            }
            if (StringSanitizer.isEmpty(deviceId) || "0".equals(deviceId) || "02:00:00:00:00:00".equals(deviceId)) {
                if (deviceIdEnabled) {
                    try {
                        deviceId = Settings.System.getString(context.getContentResolver(), "android_id");
                        AppLogger.debug("", "ANDROID_ID = " + deviceId);
                    } catch (Throwable e) {
                        deviceId = null;
                    }
                }
                // The config default wins over the value saved from an earlier run.
                if (StringSanitizer.isEmpty(deviceId)) {
                    AppLogger.debug("", "defaultDevId = " + defaultDevId);
                    deviceId = defaultDevId;
                    if (StringSanitizer.isEmpty(deviceId)) {
                        deviceId = SharedPrefsUtils.getString(context, "lego_devid", null);
                        if (StringSanitizer.isEmpty(deviceId)) {
                            String uuid = null;
                            try {
                                String rawUuid = UUID.randomUUID().toString();
                                // Drops the four dashes by joining the five hex groups, e.g.
                                // "123e4567-e89b-12d3-a456-426614174000" becomes
                                // "123e4567e89b12d3a456426614174000", 32 characters.
                                uuid = rawUuid.substring(0, 8) + rawUuid.substring(9, 13) + rawUuid.substring(14, 18)
                                        + rawUuid.substring(19, 23) + rawUuid.substring(24);
                            } catch (Exception e) {
                                AppLogger.error(e, UuidUtil.TAG, "get uuid exception  ");
                            }
                            // "0" is returned without being cached or saved, so the next call
                            // tries every source again.
                            if (StringSanitizer.isEmpty(uuid)) {
                                return "0";
                            }
                            AppLogger.debug("", "imei new = " + uuid);
                            // Saved so the same generated id is reused after a restart when no
                            // other source yields one.
                            SharedPrefsUtils.saveString(context, "lego_devid", uuid);
                            deviceId = uuid;
                        }
                    }
                }
            }
        }
        if (deviceId != null) {
            // Locale.US keeps the lowercasing independent of the device language.
            deviceId = deviceId.toLowerCase(Locale.US);
        }
        Constants.cachedDevId = deviceId;
        return deviceId;
    }

    /**
     * True only when the active network reports connected and its state is CONNECTED; a missing
     * service or any exception gives false.
     */
    private static boolean isConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                        && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
            return false;
        } catch (Exception e) {
            AppLogger.error(e, "NetUtils", "isConnect");
            return false;
        }
    }

    public void sendLogs() {
        AppLogger.debug(TAG, "@s@ sendLegoLog ");
        if (config == null) {
            AppLogger.debug(TAG, "@s@ LegoSender is not initialize");
            return;
        }
        // Passed to LogSendPolicy here and to the callback so both record the has-log flag under
        // the same type.
        final int sendType = 2;
        if (!isConnected(context)) {
            AppLogger.debug(TAG, "@s@ sendLegoLog isn't Connect ");
            return;
        }

        final String dir = LegoManager.getInstance().getCachePath(this.context);

        final String sourceDir = dir + "/marking.txt";
        final String logDir = dir + StoragePaths.markingDirPath;
        final String zipDir = dir + "/marking.zip";
        final String url = this.config.sendUrl;

        AppLogger.debug(TAG, "@s@ sendLegoLog sourceDir = %s ; logDir = %s ; zipDir = %s ; url = %s ",
                sourceDir, logDir, zipDir, url);

        File logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            // mkdir creates only the last path element, so the cache directory must already exist.
            logDirFile.mkdir();
        }
        // rename log
        File logSourceFile = new File(sourceDir);
        if (!logSourceFile.exists()) {
            AppLogger.debug(TAG, "@s@ sendLegoLog no LogSourceFile");
        } else {
            AppLogger.debug(TAG, "@s@ sendLegoLog file rename");
            // Each pending file is named by the move time in milliseconds, so repeated sends add
            // distinct files; files from a failed upload stay here because the failure callback
            // deletes only the zip.
            File logTObeUplod = new File(logDir + File.separator + System.currentTimeMillis() + ".txt");
            logSourceFile.renameTo(logTObeUplod);
        }

        File logDirToCheck = new File(logDir);
        boolean isEmptyDir = logDirToCheck.exists() && logDirToCheck.isDirectory()
                && logDirToCheck.listFiles().length == 0;
        // An empty pending folder clears the has-log flag and skips the upload.
        if (isEmptyDir) {
            // 源文件空，不用上传
            AppLogger.debug(TAG, "sendLegoLog isEmpty ");
            LogSendPolicy.saveHasLogFlag(context, false, sendType);
        } else {
            // The old archive is removed first so the new zip holds only the current folder
            // contents; a zip exception is only logged and the send still goes ahead.
            FileUtils.deleteFile(zipDir);
            try {
                AppLogger.debug(TAG, "@s@ sendLegoLog zip file");
                LogUtil.zipFolder(logDir + File.separator, zipDir);
            } catch (Exception e) {
                AppLogger.error(e, TAG, "@s@ sendLegoLog zip file");
            }
            // Folder and zip sizes are read only when logging is enabled, so these file system
            // calls are skipped otherwise.
            if (AppLogger.enabled) {
                File srcFile = new File(logDir);
                File zipFile = new File(zipDir);
                int srcCount = srcFile.list() != null ? srcFile.list().length : 0;
                AppLogger.debug(TAG, "@s@ sendLegoLog srcCount=%s srcLength=%s zipLength=%s compressRate=%s", srcCount , srcFile.length(), zipFile.length(), zipFile.length() * 1f / srcFile.length());
            }
            AppLogger.debug(TAG, "@s@ sendLegoLog zip send");
            if (TaskManager.instance.taskRef.get() == null) {
                // compareAndSet keeps a task another thread installed between the check and the
                // set, and the get below returns whichever task won.
                TaskManager.instance.taskRef.compareAndSet(null, new DefaultHttpTask());
            }
            HttpTask httpTask = TaskManager.instance.taskRef.get();
            // The zip path and params go to the task; the callback deletes the uploaded files or
            // only the zip depending on the result.
            httpTask.send(url, "logfile", zipDir, null, params, new ZipSendCallback(this, zipDir, logDir, sendType));
        }
    }
}
