package app.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.LogUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import data.pair.TrackEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelReader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached result. Once set, the apk is not read again, including after a failed read.
     */
    public static TrackEvent channelInfo;

    /**
     * Returns the channel stored in the apk, or "unknown" when there is none.
     */
    @NonNull
    public static String getChannel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5219, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // This patch point covers only loading the info; the empty-name fallback below still
        // applies.
        PatchProxyResult infoProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5217, new Class[]{Context.class}, TrackEvent.class);
        TrackEvent info;
        if (infoProxy.isSupported) {
            info = (TrackEvent) infoProxy.result;
        } else {
            info = channelInfo;
            if (info == null) {
                // A null context skips reading and falls through to the "unknown" default.
                if (context != null) {
                    File apkFile = new File(context.getApplicationInfo().sourceDir);
                    HashMap<String, String> fields;
                    try {
                        String payload = LogUtil.readApkPayload(apkFile);
                        if (payload != null) {
                            // A JSONException anywhere in parsing drops the whole payload and
                            // leads to the "unknown" default.
                            JSONObject json = new JSONObject(payload);
                            Iterator keys = json.keys();
                            fields = new HashMap<>();
                            while (keys.hasNext()) {
                                String key = keys.next().toString();
                                fields.put(key, json.getString(key));
                            }
                        } else {
                            fields = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        fields = null;
                    }
                    TrackEvent parsed;
                    if (fields == null) {
                        parsed = null;
                    } else {
                        // The channel key is removed so the map keeps only the other fields. A
                        // missing key gives a null name.
                        String channel = fields.get("channel");
                        fields.remove("channel");
                        parsed = new TrackEvent(channel, fields);
                    }
                    channelInfo = parsed;
                }
                // The default is cached too, so a missing payload is not retried later.
                if (channelInfo == null) {
                    channelInfo = new TrackEvent("unknown", null);
                }
                info = channelInfo;
            }
        }
        String name = info.name;
        // A null or empty name maps to "unknown".
        return !TextUtils.isEmpty(name) ? name : "unknown";
    }
}
