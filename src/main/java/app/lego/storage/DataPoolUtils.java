/*
 * Builds the JSON data pool strings that log entries carry. mergeCommonData parses an existing
 * data pool, adds user and device ids, then copies in every key of a shared common object.
 * buildConnectBundle creates a new connect event bundle whose data pool holds the same ids. Each
 * method first offers its call to PatchProxy and returns the patched result when one is supported.
 */
package app.lego.storage;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.logging2.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配合datepool相关处理的一些通用工具
 *
 */
public class DataPoolUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 合并基础数据和扩展数据
     * @param originDp 拦截前的datapool
     * @return dataPoolData
     */
    public static String mergeCommonData(String originDp, JSONObject commonDp, String mUID, String mDevID, String mDevQID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originDp, commonDp, mUID, mDevID, mDevQID}, null, changeQuickRedirect, true, 6263, new Class[]{String.class, JSONObject.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AppLogger.debug("appendCommonDataPool","@W@ hookDatapool ");
        JSONObject dpJson;
        // A null, empty or unparsable origin falls back to an empty object, so the unpatched
        // result is always a JSON object string.
        if (TextUtils.isEmpty(originDp)) {
            dpJson = new JSONObject();
        } else {
            try {
                dpJson = new JSONObject(originDp);
            } catch (JSONException e) {
                dpJson = new JSONObject();
            }
        }
        // A JSONException from any put skips the remaining writes, but keys already placed are
        // kept and still returned.
        try {
            // The ids go in before the common keys, so a common key named uid or lego_devid
            // replaces them; for example commonDp {"uid":"7"} turns uid "3" into "7".
            dpJson.put("uid", mUID);
            dpJson.put("lego_devid", mDevID);

            // The secondary id is added only when non-empty; otherwise any value already in the
            // origin stays as it was.
            if (!TextUtils.isEmpty(mDevQID)) {
                dpJson.put("lego_devqid", mDevQID);
            }
            if (commonDp != null && commonDp.length() > 0) {
                Iterator<String> keys = commonDp.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    dpJson.put(key, commonDp.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        return dpJson.toString();
    }

    /**
     * 唯一开服接口构造
     *
     * @param uid     uid
     * @return 构造好的bundle
     */
    public static Bundle buildConnectBundle(String uid, String deviceId, String deviceQid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, deviceId, deviceQid}, null, changeQuickRedirect, true, 6264, new Class[]{String.class, String.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // The data pool repeats the page type, action type and uid that also go into the bundle as
        // top-level strings.
        Map<String, String> dpHash = new HashMap<>();
        dpHash.put("actionlog_pagetype", "main");
        dpHash.put("actionlog_actiontype", "connect");
        dpHash.put("uid", uid);
        dpHash.put("lego_devid", deviceId);
        if (!TextUtils.isEmpty(deviceQid)) {
            dpHash.put("lego_devqid", deviceQid);
        }

        bundle.putString("actionlog_pagetype", "main");
        bundle.putString("actionlog_actiontype", "connect");
        bundle.putString("uid", uid);
        // The data pool is stored as a serialized JSON string, not as a nested Bundle.
        bundle.putString("actionlog_datapool", new JSONObject(dpHash).toString());
        // 设置该bundle为openclient
        bundle.putBoolean("lego_isopenclient", true);
        return bundle;
    }

}
