/*
 * Wraps the Lego action-log client: initLego fills a LegoConfig and passes it to LegoManager, and
 * the trace methods build a parameter map and hand it to ActionLogWriter. Each trace starts from
 * beforeTrace's base fields read from AppConfig, then adds caller pairs whose key and value are
 * both non-empty; a caller key equal to a base key replaces the base value. Failures while
 * initializing or writing are caught and logged rather than thrown. Every non-empty method first
 * lets Robust's PatchProxy take over when a patch supports it.
 */
package com.ralsavex.huntertools.lego;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.lego.clientlog.LegoConfig;

import app.usb.AppConfig;
import app.util.LogUtil;
import lib.common.util.helper.AppHelper;
import lego.client.ActionLogWriter;
import lego.client.LegoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取Log 工具类
 */
public final class LegoUtil {
    /**
     * Private and empty so this all-static class cannot be instantiated.
     */
    private LegoUtil(){
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LegoUtil";

    /**
     * 初始化Lego
     */
    public static void initLego() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Read inside the try, so a failure here, like any in this block, is caught below and
            // LegoManager.init is never reached.
            String devId = AppHelper.device().getDeviceId();
            LegoConfig config = new LegoConfig();
            config.appId = "HUNTER";
            // The same 168 is sent as the t field by beforeTrace on every trace.
            config.produceId = "168";
            config.channel = AppHelper.app().getChannel();
            config.encryptEnabled = false;
            config.deviceId = devId;
            config.softVersion = AppHelper.app().getAppVersion();
            config.logEnable = false;
            config.dataPoolLogEnable = false;
            config.latitude = 0.0;
            config.longitude = 0.0;
            config.uid = "";
            // The URLs are filled in only when the new LegoConfig leaves them empty, so any values
            // LegoConfig sets itself take precedence.
            if(LogUtil.isEmpty(config.sendUrlOpenClient)){
                config.sendUrlOpenClient="https://log.tracking.example/v1/blood";
            }
            if(LogUtil.isEmpty(config.sendUrl)){
                config.sendUrl="https://log.tracking.example/v1/coke";
            }
            // 默认120秒（单位毫秒）
            if(config.startTimestamp == 0) {
                config.startTimestamp = 120000;
            }
            LegoManager.getInstance().init(AppHelper.app().getContext(), config);

        } catch (Exception e) {
            AppHelper.logger().logError("init Lego", e);
        }
    }


    /**
     * A new map per call keeps traces from sharing or accumulating entries; AppConfig values are
     * read at call time and stored without checks, which HashMap allows even for null.
     */
    private static HashMap<String, String> beforeTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5010, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(168));
        params.put("uid", AppConfig.uid);
        params.put("udid", AppConfig.udid);
        params.put("channel", AppConfig.channel);
        params.put("imei", AppConfig.imei);
        return params;
    }

    /**
     * @param category 来自LogType 分类
     * @param action   来自LogType Action
     * @param params   参数，按键值成对传入
     */
    public static void trace(String category, String action, String... params) {
        if (PatchProxy.proxy(new Object[]{category, action, params}, null, changeQuickRedirect, true, 5011, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = beforeTrace();
        // Reads params as key/value pairs: i steps by 2 and the loop stops while i < length - 1,
        // so an odd trailing element is dropped. Example: ("a","1","c") has length 3; i=0 stores
        // a=1, then i=2 fails 2 < 2 and "c" is ignored. A pair is kept only when
        // AppHelper.text().isEmpty is false for both key and value.
        if (params != null && params.length != 0) {
            int length = params.length;
            int i = 0;
            while (i < length - 1) {
                String key = params[i];
                int next = i + 1;
                String value = params[next];
                if (!AppHelper.text().isEmpty(key)) {
                    if (!AppHelper.text().isEmpty(value)) {
                        map.put(key, value);
                    }
                }
                i = next + 1;
            }
        }
        // Goes through sendTrace, which writes with the fixed cate id "-"; traceWithCateId is the
        // variant that passes its own.
        sendTrace(category, action, map);
    }

    public static void traceWithCateId(String cateId, String category, String action, String... params) {
        if (PatchProxy.proxy(new Object[]{cateId, category, action, params}, null, changeQuickRedirect, true, 5014, new Class[]{String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null cateId is sent as an empty string, unlike the "-" that sendTrace uses.
        if (cateId == null) {
            cateId = "";
        }
        HashMap<String, String> map = beforeTrace();
        // Same pairing rule as the varargs trace; the two copies must be changed together.
        if (params != null && params.length != 0) {
            int length = params.length;
            int i = 0;
            while (i < length - 1) {
                String key = params[i];
                int next = i + 1;
                String value = params[next];
                if (!AppHelper.text().isEmpty(key)) {
                    if (!AppHelper.text().isEmpty(value)) {
                        map.put(key, value);
                    }
                }
                i = next + 1;
            }
        }
        // Writes directly instead of through sendTrace because it needs cateId; failures go to
        // both LogUtil and AppHelper's logger, whereas sendTrace logs only to LogUtil.
        try {
            ActionLogWriter.writeActionLog(AppHelper.app().getContext(), category, action, cateId, map);
        } catch (Throwable t) {
            LogUtil.logError("lego send trace with cate", t);
            AppHelper.logger().log("lego send trace with cate", String.valueOf(t));
        }
    }

    public static void trace(String category, String action, @Nullable Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{category, action, params}, null, changeQuickRedirect, true, 5012, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = beforeTrace();
        // A null map sends just the base fields; null entries and entries with an empty key or
        // value are skipped, and the caller's map is only read.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!AppHelper.text().isEmpty(key) && !AppHelper.text().isEmpty(value)) {
                        map.put(key, value);
                    }
                }
            }
        }
        sendTrace(category, action, map);
    }

    private static void sendTrace(String category, String action, HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{category, action, map}, null, changeQuickRedirect, true, 5013, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Catches Throwable, errors included, so whatever the writer throws stays here.
            ActionLogWriter.writeActionLog(AppHelper.app().getContext(), category, action, "-", map);
        } catch (Throwable t) {
            LogUtil.logError("lego send trace", t);
        }
    }
}
