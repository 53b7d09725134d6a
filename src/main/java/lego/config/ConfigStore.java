/*
 * Persists the log-collection LegoConfig in the "lego_shared_name" preferences and reads it back,
 * along with a JSON blob of common trace parameters and arbitrary string values. loadConfig and
 * saveConfig map each field to a fixed key and must keep the same keys. Both lock on the
 * "config_lock" literal; because string literals are interned, the two methods share one monitor,
 * as would any other code synchronizing on that literal. saveConfig writes with apply, while
 * saveString commits synchronously.
 */
package lego.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.log.Logger2;
import com.dortefen.lego.clientlog.LegoConfig;
import app.util.LogUtil;

import org.json.JSONObject;

/**
 * 读取配置.
 */
public class ConfigStore {
    public static final String TAG = "a";

    public static JSONObject getCommonTraceParams(Context context) {
        // Returns null when the key is missing or empty, or when it holds text that is not a JSON
        // object.
        JSONObject commonTraceParams = null;
        SharedPreferences shared = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE);
        String value = shared.getString("common_trace_params", null);
        if (!TextUtils.isEmpty(value)) {
            try {
                commonTraceParams = new JSONObject(value);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                commonTraceParams = null;
            }
        }
        return commonTraceParams;
    }

    public static LegoConfig loadConfig(Context context) {

        LegoConfig config = null;
        synchronized ("config_lock") {
            SharedPreferences shared = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE);
            try {
                LegoConfig legoConfig = new LegoConfig();
                legoConfig.uid = shared.getString("config_user_id", null);
                legoConfig.appId = shared.getString("config_appid", null);
                legoConfig.channel = shared.getString("config_channelid", null);
                legoConfig.dataPoolLogEnable = shared.getBoolean("config_data_pool_log_enable", false);
                legoConfig.deviceId = shared.getString("config_device_id", null);
                legoConfig.logEnable = shared.getBoolean("config_log_enable", false);
                legoConfig.produceId = shared.getString("config_produce_id", null);
                legoConfig.sendUrl = shared.getString("config_send_url", null);
                legoConfig.sendUrlOpenClient = shared.getString("config_send_url_open_client", null);
                legoConfig.softVersion = shared.getString("config_software_version", null);
                String latitudeStr = shared.getString("config_latitude", "0");
                String longitudeStr = shared.getString("config_longitude", "0");
                // saveConfig stores the coordinates as strings; stored text that does not parse
                // throws NumberFormatException, which the catch turns into a null result for the
                // whole config.
                double latitude = Double.parseDouble(latitudeStr);
                double longitude = Double.parseDouble(longitudeStr);
                legoConfig.latitude = latitude;
                legoConfig.longitude = longitude;
                legoConfig.reportImmediately = shared.getBoolean("config_report_immediately", false);
                // Key names differ from field names: immediatelyEndTimestamp lives under
                // "config_auth_end_timestamp" and startTimestamp under
                // "config_logo_upload_interval", so both methods must use the same pair.
                legoConfig.immediatelyEndTimestamp = shared.getLong("config_auth_end_timestamp", 0L);
                legoConfig.startTimestamp = shared.getLong("config_logo_upload_interval", 0L);
                legoConfig.encryptEnabled = shared.getBoolean("config_use_privacy_info", false);

                // Send URLs that LogUtil.isEmpty judges empty fall back to fixed collector
                // addresses.
                if (LogUtil.isEmpty(legoConfig.sendUrlOpenClient)) {
                    legoConfig.sendUrlOpenClient = "https://collector.example/v1/blood";
                }
                if (LogUtil.isEmpty(legoConfig.sendUrl)) {
                    legoConfig.sendUrl = "https://collector.example/v1/coke";
                }
                // A stored 0 and a missing key both become 120000, the same default ActionLogStore
                // uses for its send interval.
                if (legoConfig.startTimestamp == 0) {
                    legoConfig.startTimestamp = 120000L;

                }
                config = legoConfig;
            } catch (Exception e) {
                // On failure the caller gets null and must handle it; only the fixed text is
                // logged, not the exception.
                if (Logger2.enabled) {
                    Logger2.format(TAG, "getConfig");
                }
                config = null;
            }

        }
        return config;
    }


    public static void saveConfig(Context context, LegoConfig consumerConfig) {
        // A null context or config makes this a no-op, so no stored value is cleared.
        if (context == null || consumerConfig == null) {
            return;
        }
        synchronized ("config_lock") {
            Logger2.debug(TAG, "saveConfig %s", consumerConfig.toString());
            SharedPreferences shared = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("config_user_id", consumerConfig.getUid());
            editor.putString("config_appid", consumerConfig.appId);
            editor.putString("config_channelid", consumerConfig.channel);
            editor.putBoolean("config_data_pool_log_enable", consumerConfig.dataPoolLogEnable);
            editor.putString("config_device_id", consumerConfig.deviceId);
            editor.putBoolean("config_log_enable", consumerConfig.logEnable);
            editor.putString("config_produce_id", consumerConfig.produceId);
            editor.putString("config_send_url", consumerConfig.sendUrl);
            editor.putString("config_send_url_open_client", consumerConfig.sendUrlOpenClient);
            editor.putString("config_software_version", consumerConfig.softVersion);
            // String.valueOf output, such as "39.9" or "0.0", is text that Double.parseDouble
            // reads back in loadConfig.
            editor.putString("config_latitude", String.valueOf(consumerConfig.latitude));
            editor.putString("config_longitude", String.valueOf(consumerConfig.longitude));
            editor.putBoolean("config_report_immediately", consumerConfig.reportImmediately);
            editor.putLong("config_auth_end_timestamp", consumerConfig.immediatelyEndTimestamp);
            editor.putLong("config_logo_upload_interval", consumerConfig.startTimestamp);
            editor.putBoolean("config_use_privacy_info", consumerConfig.encryptEnabled);
            // apply writes to disk in the background, so a loadConfig right after sees the
            // in-memory values while the file may lag.
            editor.apply();
        }
    }

    public static void saveString(Context context, String key, String value) {

        Logger2.debug(TAG, "saveString %s = %s ", key, value);
        SharedPreferences shared = context.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        // commit blocks until written, unlike the apply in saveConfig; it takes no lock, so it can
        // run alongside a saveConfig.
        editor.commit();
    }


}
