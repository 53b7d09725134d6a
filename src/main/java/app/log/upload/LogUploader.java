/*
 * Collects device and configuration fields into a shared parameter map and uploads accumulated log
 * files as zip archives. init must run before sendLog, because it fills config and params, which
 * sendLog checks and sendLogFiles sends with every upload. sendLog checks connectivity, then calls
 * sendLogFiles once for the open-client log and once for the marking log. Each call moves its
 * source text file into a directory, zips that directory and hands the zip to a shared uploader,
 * whose callback deletes files and records state in preferences. getDeviceId picks an id through a
 * chain of fallbacks and caches it in LogUtil.cachedDeviceId.
 */
package app.log.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dortefen.lego.clientlog.LegoConfig;

import app.http.task.ResultCallback;
import app.log.Logger2;
import app.paths.DirPaths;
import app.upload.FileUploader;
import app.upload.UploaderHolder;
import app.util.LogUtil;

import lego.client.LegoManager;
import lego.config.ActionLogStore;
import lego.config.ConfigStore;
import lego.config.LogTags;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LogUploader {
    public static final String TAG = Logger2.tagOf(LogUploader.class);

    public static volatile LogUploader instance = null;

    public Context context;
    public LegoConfig config;
    public Map<String, String> params;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    /**
     * init may be called repeatedly: a non-null config replaces the stored one, while the device
     * block below runs only while config, context or params is still unset, so later calls mainly
     * refresh the config-derived keys.
     */
    public void init(Context context, LegoConfig config) {
        if (config != null) {
            this.config = config;
        }
        // On the first call context is null, so this block always runs then; it builds a new map,
        // so any keys put earlier are dropped.
        if (this.config == null || this.context == null || params == null) {
            this.context = context;
            this.config = config;
            this.params = new HashMap<String, String>();

            String ua = LogUtil.nullToEmpty(Build.MODEL);
            String os = "android";
            String osv = LogUtil.nullToEmpty(Build.VERSION.RELEASE);
            String ak47 = "";
            String brand = Build.BRAND;
            String apn = LogUtil.nullToEmpty(LogUtil.getApn(context));

            String resolution = LogUtil.getResolution(context);
            params.put("lego_resolution", resolution);
            params.put("lego_ua", ua);
            params.put("lego_os", os);
            params.put("lego_osv", osv);
            params.put("lego_ak47", ak47);
            params.put("lego_brand", brand);

            // The MAC key is added only when encryptEnabled is set; a null service or any
            // exception ends in an empty string, so the key is present whenever that flag is on.
            if (config != null && config.encryptEnabled) {
                String mac = null;
                try {
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    mac = wifi.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    Logger2.debug("", "getMacAddress error", e);
                    mac = null;
                }
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
                params.put("lego_mac", mac);
            }

            params.put("lego_apn", apn);
            // Client time is taken once, when this block runs, not at each upload.
            params.put("lego_clienttime", System.currentTimeMillis() + "");
            params.put("f", "58");
        }

        // Runs on every init call with a stored config, so these keys track the latest config;
        // encryptEnabled doubles as permission for getDeviceId to read hardware ids.
        if (this.config != null) {
            params.put("lego_devid", getDeviceId(context, this.config.deviceId, this.config.encryptEnabled));
            if (!TextUtils.isEmpty(this.config.deviceQId)) {
                params.put("lego_devqid", this.config.deviceQId);
            }
            params.put("lego_appid", this.config.appId);
            params.put("lego_productorid", this.config.produceId);
            params.put("lego_channelid", this.config.channel);
            params.put("lego_version", this.config.softVersion);
            params.put("lego_lat", String.valueOf(this.config.latitude));
            params.put("lego_lon", String.valueOf(this.config.longitude));
        }
    }

    /**
     * Resolves the device id: cached value, then IMEI, MAC address and ANDROID_ID (only when
     * allowed), then the configured default, then a stored or newly generated UUID.
     */
    private static String getDeviceId(Context context, String defaultDevId, boolean allowed) {
        // Once an id is cached, later calls return it whatever the arguments; the "0" fallback
        // below is returned without caching, so a later call tries again.
        if (!TextUtils.isEmpty(LogUtil.cachedDeviceId)) {
            return LogUtil.cachedDeviceId;
        }
        String deviceId = null;
        if (allowed) {
            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Throwable e) {
                Logger2.error(e, "", "imei obtained exception");
                deviceId = null;
            }
        }
        // Besides empty values, the placeholder strings compared here are treated as no IMEI,
        // moving on to the MAC address.
        if (LogUtil.isEmpty(deviceId) || "0".equals(deviceId) || "000000000000000".equals(deviceId)) {
            if (allowed) {
                try {
                    deviceId = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                            .getMacAddress();
                    Logger2.debug("", "mac = " + deviceId);
                } catch (Throwable e) {
                    deviceId = null;
                }
            }
            // The MAC step rejects its own listed placeholder; when allowed is false, deviceId is
            // still null here and falls straight through to the configured default.
            if (LogUtil.isEmpty(deviceId) || "0".equals(deviceId) || "02:00:00:00:00:00".equals(deviceId)) {
                if (allowed) {
                    try {
                        deviceId = Settings.System.getString(context.getContentResolver(), "android_id");
                        Logger2.debug("", "ANDROID_ID = " + deviceId);
                    } catch (Throwable e) {
                        deviceId = null;
                    }
                }
                if (LogUtil.isEmpty(deviceId)) {
                    Logger2.debug("", "defaultDevId = " + defaultDevId);
                    deviceId = defaultDevId;
                    if (LogUtil.isEmpty(deviceId)) {
                        // With no configured default, a previously stored id is looked up in the
                        // lego_shared_name preferences before generating one.
                        deviceId = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE)
                                .getString("lego_devid", null);
                        if (LogUtil.isEmpty(deviceId)) {
                            String uuid = null;
                            try {
                                String raw = UUID.randomUUID().toString();
                                // Removes the four hyphens of the canonical 8-4-4-4-12 form, e.g.
                                // 123e4567-e89b-12d3-a456-426614174000 becomes the 32 characters
                                // 123e4567e89b12d3a456426614174000.
                                uuid = raw.substring(0, 8) + raw.substring(9, 13) + raw.substring(14, 18)
                                        + raw.substring(19, 23) + raw.substring(24);
                            } catch (Exception e) {
                                Logger2.error(e, LogTags.TAG, "get uuid exception  ");
                            }
                            if (LogUtil.isEmpty(uuid)) {
                                // fallback is neither cached nor lower-cased
                                return "0";
                            }
                            Logger2.debug("", "imei new = " + uuid);
                            // The generated id is persisted through ConfigStore before being
                            // cached and returned.
                            ConfigStore.saveString(context, "lego_devid", uuid);
                            deviceId = uuid;
                        }
                    }
                }
            }
        }
        // Every resolved id is lower-cased with a fixed locale, so a MAC such as AA:BB:CC:DD:EE:FF
        // is sent as aa:bb:cc:dd:ee:ff regardless of the device's default locale.
        if (deviceId != null) {
            deviceId = deviceId.toLowerCase(Locale.US);
        }
        LogUtil.cachedDeviceId = deviceId;
        return deviceId;
    }

    /**
     * Returns without doing anything when init has not supplied a config or when no network is
     * connected.
     */
    public void sendLog () {
        Logger2.debug(TAG, "@s@ sendLegoLog ");
        if (config == null) {
            Logger2.debug(TAG, "@s@ LegoSender is not initialize");
            return;
        }

        boolean connected;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // Counts as connected only when an active network exists and reports CONNECTED;
                // any exception is treated as offline.
                connected = info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            Logger2.error(e, "NetUtils", "isConnect");
            connected = false;
        }
        if (!connected) {
            Logger2.debug(TAG, "@s@ sendLegoLog isn't Connect ");
            return;
        }

        // The source file names match those LogWriter appends to, and the per-type directories
        // collect renamed files until an upload succeeds.
        String rootPath = LegoManager.getInstance().getCachePath(context);
        String openclientLogSourceFile = rootPath + "/openclient.txt";
        String openclientLogDir = new StringBuilder(rootPath).append(DirPaths.openClientDirPath).toString();
        String openclientZipDir = rootPath + "/openclient.zip";
        String markingLogSourceFile = rootPath + "/marking.txt";
        String markingLogDir = new StringBuilder(rootPath).append(DirPaths.markingDirPath).toString();
        String markingZipDir = rootPath + "/marking.zip";

        // Log type 1 is the open-client log and 2 the marking log, the same codes LogWriter passes
        // to saveHasLog; the two uploads are started one after the other without waiting for each
        // other.
        sendLogFiles(openclientLogSourceFile,openclientLogDir,openclientZipDir, config.sendUrlOpenClient, 1);
        sendLogFiles(markingLogSourceFile, markingLogDir, markingZipDir, config.sendUrl, 2);
    }

    public final void sendLogFiles(final String logSourceFile, final String logDir, final String zipDir, String sendUrl, final int logType) {
        Logger2.debug(TAG, "@s@ sendLegoLog sourceDir = %s ; logDir = %s ; zipDir = %s ; url = %s ", logSourceFile, logDir, zipDir, sendUrl);
        File fd = new File(logDir);
        // mkdir creates only the last path level, so the cache root must already exist.
        if (!fd.exists()) {
            fd.mkdir();
        }
        File logFile = new File(logSourceFile);
        if (!logFile.exists()) {
            Logger2.debug(TAG, "@s@ sendLegoLog no LogSourceFile");
        } else {
            Logger2.debug(TAG, "@s@ sendLegoLog file rename");
            // Moving the source file under a timestamp name lets writers start a fresh source
            // file, and files left from failed uploads pile up here to be zipped together next
            // time; the result of renameTo is not checked.
            File rename = new File(new StringBuilder(logDir).append(File.separator).append(System.currentTimeMillis()).append(".txt").toString());
            logFile.renameTo(rename);
        }

        File file = new File(logDir);
        // When the directory holds no files, the has-log flag for this type is cleared and nothing
        // is uploaded.
        final boolean isEmpty = file.exists() && file.isDirectory() && file.listFiles().length == 0;
        if (isEmpty) {
            Logger2.debug(TAG,"sendLegoLog isEmpty ");
            ActionLogStore.saveHasLog(context, false, logType);
            return;
        }

        // Any earlier zip is deleted so the archive holds only the current directory contents; a
        // zip failure is logged and the upload is still attempted.
        LogUtil.deleteFile(zipDir);

        try {
            Logger2.debug(TAG, "@s@ sendLegoLog zip file");
            LogUtil.zipFolder(logDir + File.separator, zipDir);
        } catch (Exception e) {
            Logger2.error(e, TAG, "@s@ sendLegoLog zip file");
        }
        Logger2.debug(TAG, "@s@ sendLegoLog zip send");
        // compareAndSet lets only one FileUploader be installed if two threads race here; the
        // following get() uses whichever one won.
        if (UploaderHolder.instance.uploader.get() == null) {
            UploaderHolder.instance.uploader.compareAndSet(null, new FileUploader());
        }

        UploaderHolder.instance.uploader.get().upload(
                sendUrl,
                "logfile",
                zipDir,
                null,
                params,
                new ResultCallback() {
                    @Override
                    public void onResult(boolean success, String response) {
                        // On success both the zip and the whole log directory are deleted, the
                        // flag is cleared and the send time is stored under
                        // actionlog_sendlog_time.
                        if (success) {
                            Logger2.debug(TAG, "@s@ sendLegoLog zip send successful");
                            Logger2.debug(TAG, "@s@ sendLegoLog success zipfile delete : %s", LogUtil.deleteFile(zipDir));
                            Logger2.debug(TAG, "sendLegoLog success fileDelete delete: %s",LogUtil.deleteFile(logDir));
                            ActionLogStore.saveHasLog(context, false, logType);
                            long now = System.currentTimeMillis();
                            Logger2.debug(ConfigStore.TAG, "saveLong  %s = %d ", "actionlog_sendlog_time", now);
                            SharedPreferences.Editor editor = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE).edit();
                            editor.putLong("actionlog_sendlog_time", now);
                            editor.commit();
                        } else {
                            // On failure only the zip is deleted; the text files stay in logDir
                            // for the next attempt and the flag is set so pending logs remain
                            // recorded.
                            ActionLogStore.saveHasLog(context, true, logType);
                            Logger2.debug(TAG, "@s@ ssendLegoLog failed");
                            Logger2.debug(TAG, "@s@ sendLegoLog failed zipfile delete:" + LogUtil.deleteFile(zipDir));
                        }
                    }
                });
    }
}
