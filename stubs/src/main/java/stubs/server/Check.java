// Part of the backend stand-in (see HunterServer): the check endpoints. The server keeps the Android
// reports it was given (by IMEI, with the brand/model mapping of each; a report also carries the
// fields of the report by line), from stubs/server/check-data.json; a user (an account of Login) may take
// dailyQuota reports of a system type a day, and each report taken lowers what getRemainRequestCount
// answers. The feconf keys the screens read answer from the same file, hunter-sell-check-update from
// Upgrade.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Check {
    private Check() {
    }

    /** The system type an Android report is counted under. */
    static final String ANDROID = "Android";

    private static JSONObject data;
    /** Reports by IMEI: {report, mapping}. */
    private static final Map<String, JSONObject> reports = new ConcurrentHashMap<>();
    /** Reports taken, by uid, system type and day. */
    private static final Map<String, Integer> taken = new ConcurrentHashMap<>();

    static void register(HunterServer server) {
        server.on("/feconf/hunter", Check::feconf);
        server.on("/zzopen/hunter_force_api/getRemainRequestCount", Check::getRemainRequestCount);
        server.on("/open/hunter_force_api/getAndroidReport", Check::getAndroidReport);
        server.on("/open/hunter_force_api/getOriginalAndroidReport", Check::getAndroidReport);
        server.on("/zzopen/hunter_force_api/getOriginalAndroidReport", Check::getAndroidReport);
        server.on("/zzopen/hunter_force_api/getBusinessReport", Check::getBusinessReport);
    }

    /** Query keys: one feconf key (or several, comma-separated: then a map of key to value). */
    static void feconf(Exchange ex, State state) throws IOException {
        String keys = ex.params.get("keys");
        if (keys == null || keys.isEmpty()) {
            ex.envelope(1, null, "keys is missing");
            return;
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : keys.split(",")) {
            values.put(key, Upgrade.FECONF_KEY.equals(key) ? Upgrade.feconf(ex, state) : plain(data().optJSONObject("feconf").opt(key)));
        }
        ex.envelope(0, values.size() == 1 ? values.values().iterator().next() : values, null);
    }

    /** Field param: {uid, systemType, channel}. Answers the reports the user may still take today. */
    static void getRemainRequestCount(Exchange ex, State state) throws IOException {
        JSONObject param = param(ex);
        String uid = param.optString("uid");
        if (!isUser(state, uid)) {
            ex.envelope(1, null, "请先登录");
            return;
        }
        ex.envelope(0, remaining(uid, param.optString("systemType")), null);
    }

    /**
     * Field param: {uid, imei, ...}. Answers the report kept for the IMEI and counts it against the
     * user's quota; a user with none left, or an IMEI without a report, gets a failure.
     */
    static void getAndroidReport(Exchange ex, State state) throws IOException {
        JSONObject param = param(ex);
        String uid = param.optString("uid");
        if (!isUser(state, uid)) {
            ex.envelope(1, null, "请先登录");
            return;
        }
        if (remaining(uid, ANDROID) <= 0) {
            ex.envelope(1, null, "您今日的免费查询次数已用完");
            return;
        }
        data();
        JSONObject kept = reports.get(param.optString("imei"));
        if (kept == null) {
            ex.envelope(1, null, "未查询到该IMEI的检测报告");
            return;
        }
        taken.merge(takenKey(uid, ANDROID), 1, Integer::sum);
        ex.envelope(0, plain(kept.optJSONObject("report")), null);
    }

    /**
     * Field param: {reportId, ...}. Answers {reportInfo: [{result}]}, the mapping of that report: an
     * Android report's kept here, an iPhone report's (made by Usb) from the model of its product type.
     */
    static void getBusinessReport(Exchange ex, State state) throws IOException {
        String reportId = param(ex).optString("reportId");
        JSONArray mapping = Usb.mapping(reportId);
        data();
        for (JSONObject kept : reports.values()) {
            if (reportId.equals(kept.optJSONObject("report").optString("phoneReportId"))) {
                mapping = kept.optJSONArray("mapping");
            }
        }
        if (mapping == null) {
            ex.envelope(1, null, "报告不存在");
            return;
        }
        List<Object> info = new ArrayList<>();
        for (int i = 0; i < mapping.length(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("result", mapping.optString(i));
            info.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("reportInfo", info);
        ex.envelope(0, answer, null);
    }

    private static int remaining(String uid, String systemType) {
        int quota = data().optJSONObject("dailyQuota").optInt(systemType, 0);
        return Math.max(0, quota - taken.getOrDefault(takenKey(uid, systemType), 0));
    }

    private static String takenKey(String uid, String systemType) {
        return uid + "/" + systemType + "/" + LocalDate.now();
    }

    private static boolean isUser(State state, String uid) {
        for (Login.Account account : state.accounts.values()) {
            if (account.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject param(Exchange ex) {
        try {
            return new JSONObject(ex.params.getOrDefault("param", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A JSON value as the Maps and Lists Json writes. */
    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = Check.class.getResourceAsStream("/stubs/server/check-data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                JSONArray seeded = data.optJSONArray("androidReports");
                for (int i = 0; i < seeded.length(); i++) {
                    JSONObject kept = seeded.optJSONObject(i);
                    reports.put(kept.optString("imei"), kept);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("check-data.json", e);
            }
        }
        return data;
    }
}
