// Part of the backend stand-in (see HunterServer): the inspection tools' iPhone report endpoints
// (HttpService under /open/hunter_force_api). The app uploads what it read from the phone over USB,
// as param {info: [{k, v}], uid, ...}, v being the library's answer {Code, Data}; the server keeps
// the upload and makes the report from its device_info (IMEI, serial, model, system version), which
// getOriginalReport answers by report id. Statistics and crash uploads are kept as they come.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Usb {
    private Usb() {
    }

    /** The uploads, by report id. */
    public static final Map<String, JSONObject> uploads = new ConcurrentHashMap<>();
    /** The reports made from them, by report id. */
    private static final Map<String, Map<String, Object>> reports = new ConcurrentHashMap<>();
    /** The statistics and crash-info params received, in order. */
    public static final List<JSONObject> statistics = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> crashInfo = new CopyOnWriteArrayList<>();

    static void register(HunterServer server) {
        server.on("/open/hunter_force_api/appearAndGetBaseForIOS", Usb::upload);
        server.on("/open/hunter_force_api/appearAndGetAllForIOS", Usb::upload);
        server.on("/open/hunter_force_api/getOriginalReport", Usb::getOriginalReport);
        server.on("/open/hunter_force_api/appearStatisticalInfo", (ex, state) -> keep(ex, statistics));
        server.on("/open/hunter_force_api/appearCrashInfo", (ex, state) -> keep(ex, crashInfo));
    }

    /** Keeps the upload and answers the report made from its device_info; none read fails. */
    static void upload(Exchange ex, State state) throws IOException {
        JSONObject param = param(ex);
        JSONObject info = deviceInfo(param.optJSONArray("info"));
        if (info == null) {
            ex.envelope(1, null, "设备信息为空");
            return;
        }
        String reportId = String.valueOf(System.currentTimeMillis() * 100 + state.next() % 100);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("phoneReportId", reportId);
        report.put("testTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        report.put("mobelItem", item("机型", info.optString("ProductType")));
        List<Object> baseInfo = new ArrayList<>();
        baseInfo.add(item("IMEI", info.optString("InternationalMobileEquipmentIdentity")));
        baseInfo.add(item("序列号", info.optString("SerialNumber")));
        baseInfo.add(item("系统版本", info.optString("ProductVersion")));
        report.put("baseInfoL", baseInfo);
        uploads.put(reportId, param);
        reports.put(reportId, report);
        ex.envelope(0, report, null);
    }

    /** Field param: {reportId, ...}. Answers the report kept under the id. */
    static void getOriginalReport(Exchange ex, State state) throws IOException {
        Map<String, Object> report = reports.get(param(ex).optString("reportId"));
        if (report == null) {
            ex.envelope(1, null, "报告不存在");
            return;
        }
        ex.envelope(0, report, null);
    }

    /** The mapping of a report made here, [brandId_x, modelId_y] of its product type's model; else null. */
    static JSONArray mapping(String reportId) {
        Map<String, Object> report = reports.get(reportId);
        Object productType = report == null ? null : ((Map<?, ?>) report.get("mobelItem")).get("value");
        JSONObject model = Imei.modelOfProduct(String.valueOf(productType));
        return model == null ? null
                : new JSONArray().put("brandId_" + model.optString("brandId")).put("modelId_" + model.optString("id"));
    }

    private static void keep(Exchange ex, List<JSONObject> into) throws IOException {
        into.add(param(ex));
        ex.envelope(0, new LinkedHashMap<>(), null);
    }

    /** The Data of the device_info entry when its Code is 0, else null. */
    private static JSONObject deviceInfo(JSONArray info) {
        for (int i = 0; info != null && i < info.length(); i++) {
            JSONObject entry = info.optJSONObject(i);
            if (entry == null || !"device_info".equals(entry.optString("k"))) {
                continue;
            }
            try {
                JSONObject answer = new JSONObject(entry.optString("v"));
                return answer.optInt("Code", -1) == 0 ? new JSONObject(answer.optString("Data")) : null;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static Map<String, Object> item(String name, String value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("value", value);
        return item;
    }

    private static JSONObject param(Exchange ex) {
        try {
            return new JSONObject(ex.params.getOrDefault("param", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
