/*
 * Stores and reads the module's settings in one private SharedPreferences file,
 * lego4apm_shared_name. String and int helpers sit beside a full LegoConfig round trip: saveConfig
 * flattens each config field into a prefixed key, and getConfig rebuilds a LegoConfig from the
 * same keys. A common trace params JSON object is kept there as a string too. saveConfig and
 * getConfig lock the same object, so a read never overlaps the building of a write. Each method
 * first offers its call to PatchProxy and returns the patched result when supported.
 */
package app.lego.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.lego4apm.clientlog.LegoConfig;

import app.logging2.AppLogger;

import org.json.JSONObject;

public class SharedPrefsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * LogSendPolicy also uses this tag when it writes the log flag on this class's behalf.
     */
    public static final String TAG = "d";

    /**
     * 保存String类型的K-V.
     * @param context context
     * @param key key
     * @param value value
     */
    public static void saveString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 6278, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is logged before the write; commit blocks until the file is written, unlike
        // the apply used by saveConfig.
        AppLogger.debug(TAG,"saveString %s = %s ", key, value);
        SharedPreferences sharedPreferences = context.getSharedPreferences("lego4apm_shared_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取String类型的K-V值.
     * @param context context
     * @param key key
     * @return String
     */
    public static String getString(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 6283, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("lego4apm_shared_name", Context.MODE_PRIVATE);
        // A missing key yields null, which getCommonTraceParams handles the same way as an empty
        // string.
        return sharedPreferences.getString(key, null);
    }

    /**
     * 获取int类型的K-V值.
     * @param context context
     * @param key key
     * @return int
     */
    public static int getInt(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 6282, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("lego4apm_shared_name", Context.MODE_PRIVATE);
        // A missing key yields 0, which the log flag code reads as no bits set.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 设置基础配置config
     */
    public static void saveConfig(Context context, LegoConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 6274, new Class[]{Context.class, LegoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or config returns at once, so no keys are written and earlier values
        // stay.
        if (context == null || config == null)
            return;
        // String literals are interned, so this block and the one in getConfig lock the same
        // object.
        synchronized ("config_lock") {
            AppLogger.debug(TAG,"saveConfig %s", config.toString());
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "lego4apm_shared_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //基本信息
            editor.putString("config_user_id", config.userId);
            editor.putString("config_appid", config.appId);
            editor.putString("config_channelid", config.channelId);

            //业务参数
            editor.putBoolean("config_data_pool_log_enable", config.dataPoolLogEnable);
            editor.putString("config_device_id", config.deviceId);
            editor.putBoolean("config_log_enable", config.logEnable);
            editor.putString("config_produce_id", config.produceId);
            editor.putString("config_send_url", config.sendUrl);
            editor.putString("config_send_url_open_client", config.sendUrlOpenClient);
            editor.putString("config_software_version", config.softwareVersion);
            // Coordinates are stored as decimal strings and parsed back with Double.parseDouble in
            // getConfig; for example 31.2 is saved as "31.2".
            editor.putString("config_latitude", String.valueOf(config.latitude));
            editor.putString("config_longitude", String.valueOf(config.longitude));
            editor.putBoolean("config_report_immediately", config.reportImmediately);
            // Long fields read back as 0 when absent, which LegoLogWriter treats as no auth end
            // time and LogSendPolicy as a call for the default interval.
            editor.putLong("config_auth_end_timestamp", config.authEndTimestamp);
            editor.putLong("config_logo_upload_interval", config.logoUploadInterval);
            editor.putBoolean("config_use_privacy_info", config.usePrivacyInfo);

            // apply updates memory at once and writes to disk in the background, so the lock is
            // released before that disk write ends.
            editor.apply();
        }
    }

    /**
     * 获取所有配置config
     */
    public static LegoConfig getConfig(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6275, new Class[]{Context.class}, LegoConfig.class);
        if (result.isSupported) {
            return (LegoConfig) result.result;
        }
        // Stays null if building fails, so callers get null rather than a partly filled config.
        LegoConfig config = null;
        synchronized ("config_lock") {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "lego4apm_shared_name", Context.MODE_PRIVATE);
            try {
                // Each key mirrors one written by saveConfig; missing strings become null,
                // booleans false, longs 0, and coordinates 0.
                config = LegoConfig.newBuilder()
                        .setUserId(sharedPreferences.getString(
                                "config_user_id", null))
                        .setAppId(sharedPreferences.getString(
                                "config_appid", null))
                        .setChannelId(sharedPreferences.getString(
                                "config_channelid", null))
                        .setDataPoolLogEnable(sharedPreferences.getBoolean(
                                "config_data_pool_log_enable", false))
                        .setDeviceId(sharedPreferences.getString(
                                "config_device_id", null))
                        .setLogEnable(sharedPreferences.getBoolean(
                                "config_log_enable", false))
                        .setProduceId(sharedPreferences.getString(
                                "config_produce_id", null))
                        .setSendUrl(sharedPreferences.getString(
                                "config_send_url", null))
                        .setSendUrlOpenClient(sharedPreferences.getString(
                                "config_send_url_open_client", null))
                        .setSoftwareVersion(sharedPreferences.getString(
                                "config_software_version", null))
                        .setLocation(Double.parseDouble(
                                sharedPreferences.getString(
                                        "config_latitude", "0")),
                                Double.parseDouble(sharedPreferences.getString(
                                        "config_longitude", "0")))
                        .setReportImmediately(sharedPreferences.getBoolean(
                                "config_report_immediately", false))
                        .setAuthEndTimestamp(sharedPreferences.getLong(
                                "config_auth_end_timestamp", 0L))
                        .setLogoUploadInterval(sharedPreferences.getLong(
                                "config_logo_upload_interval", 0L))
                        .setUsePrivacyInfo(sharedPreferences.getBoolean(
                                "config_use_privacy_info", false)).build();
            } catch (Exception e) {
                // Any exception, such as a coordinate string that Double.parseDouble rejects, is
                // logged as a warning and the method then returns null.
                AppLogger.warn(e, TAG, "getConfig");
            }
        }
        return config;
    }

    /**
     * 统一保存需要拼装到日志中的common参数
     * @param context
     * @param commonTraceParams
     */
    public static void saveCommonTraceParams(Context context, JSONObject commonTraceParams) {
        if (PatchProxy.proxy(new Object[]{context, commonTraceParams}, null, changeQuickRedirect, true, 6276, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object is saved as an empty string, so getCommonTraceParams later returns null
        // for it.
        saveString(context, "common_trace_params", commonTraceParams!= null ? commonTraceParams.toString(): "");
    }

    /**
     * 获取统一保存需要拼装到日志中的common参数
     */
    public static JSONObject getCommonTraceParams(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6277, new Class[]{Context.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        } else {
            // Missing or empty text and text that fails to parse all give null, so callers must
            // check for null.
            String commonTraceParams = getString(context, "common_trace_params", null);
            if (!TextUtils.isEmpty(commonTraceParams)) {
                try {
                    return new JSONObject(commonTraceParams);
                } catch (Throwable e) {
                    // Parse errors are printed to the standard error stream rather than logged
                    // through AppLogger.
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }
}
