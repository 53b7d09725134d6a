package com.ralsavex.huntersopentandard.business.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;

import app.router.UrlRouter;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.HunterServer;

/**
 * The Android report by line, opened by its route with the report the server holds for an IMEI and its brand: the
 * brand with the phone's model, storage and colour, and the report's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidReportByLineTest {

    @Test
    public void theReportShowsItsBrandAndValues() throws Exception {
        HunterServer server = HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        JSONObject report = report(server, ServerLogin.logIn(server, "13900139031").uid, "861234567890128");
        String brand = report.getString("brand_name");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/android_report_by_line/jump?brand_info=" + URLEncoder.encode(brand, "UTF-8")
                + "&reportData=" + URLEncoder.encode(report.toString(), "UTF-8")).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(AndroidReportByLineActivity.class.getName(), next.getComponent().getClassName());

        AndroidReportByLineActivity page = Robolectric.buildActivity(AndroidReportByLineActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = Screens.texts(page);
        String header = brand + " " + report.getString("model_name") + " " + report.getString("ram") + " " + report.getString("color");
        assertTrue(shown.toString(), shown.containsAll(List.of("验机报告", header, "品牌", brand,
                "生产日期", report.getString("produceDate"), "保修日期", report.getString("warrEndDate"),
                "监管型号", report.getString("model"), "销售地区", report.getString("country"))));
    }

    /** The report the server holds for the IMEI, as it answers the user. */
    private static JSONObject report(HunterServer server, String uid, String imei) throws Exception {
        String param = new JSONObject().put("uid", uid).put("imei", imei).toString();
        Request request = new Request.Builder().url(server.url() + "/open/hunter_force_api/getAndroidReport")
                .post(new FormBody.Builder().add("param", param).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("respData");
        }
    }
}
