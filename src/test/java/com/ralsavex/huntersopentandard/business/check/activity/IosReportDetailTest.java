package com.ralsavex.huntersopentandard.business.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import app.router.UrlRouter;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.HunterServer;

/**
 * The iPhone report the server made from what was read off the phone, opened as the app opens it (route ios_report with
 * reportData): the quota left and the price quote of its model; its detail page, opened from it, with the IMEI copied.
 */
@RunWith(RobolectricTestRunner.class)
public class IosReportDetailTest {

    private static final String IMEI = "356789012345678";
    private IosReportActivity report;

    @Before
    public void openTheReport() throws Exception {
        HunterServer server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        UrlRouter.appContext = RuntimeEnvironment.getApplication(); // (the router keeps the first test's)
        String uid = ServerLogin.logIn(server, "13900139021").uid;
        String data = upload(server, uid, new JSONObject().put("InternationalMobileEquipmentIdentity", IMEI)
                .put("SerialNumber", "F2LXK0ABCDEF").put("ProductType", "iPhone12,1").put("ProductVersion", "17.2"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/ios_report/jump?report_force_data=&reportData="
                + URLEncoder.encode(data, "UTF-8")).navigate(caller);
        report = Robolectric.buildActivity(IosReportActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReportShowsTheQuotaLeftAndItsModelsPrice() throws Exception {
        TextView price = report.findViewById(R.id.bottom_info).findViewById(R.id.tv_price);
        TextView quota = report.findViewById(R.id.tip_text);

        // iPhone12,1 is priced as iPhone 11 (stubs/server/imei-data.json): its base price with the items first chosen
        assertTrue(price.getText().toString(), Launcher.waitFor(() -> "1800".equals(price.getText().toString()), 10000));
        assertEquals("剩余免费次数：2次", quota.getText().toString());
    }

    @Test
    public void itsDetailShowsTheFullReportAndCopiesTheImei() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        report.findViewById(R.id.action_button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !IosReportDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        IosReportDetailActivity detail = Robolectric.buildActivity(IosReportDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("iPhone12,1 ", ((TextView) detail.findViewById(R.id.tv_model)).getText().toString());
        assertEquals("序列号：F2LXK0ABCDEF", ((TextView) detail.findViewById(R.id.tv_sn)).getText().toString());
        TextView imei = detail.findViewById(R.id.tv_imei);
        assertEquals("IMEI号：" + IMEI, imei.getText().toString());
        imei.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("IMEI号：" + IMEI, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Uploads the phone's device_info as the inspection library does; answers the report the server made. */
    private static String upload(HunterServer server, String uid, JSONObject device) throws Exception {
        String answer = new JSONObject().put("Code", 0).put("Data", device.toString()).toString();
        JSONObject param = new JSONObject().put("uid", uid).put("info", new JSONArray().put(new JSONObject().put("k", "device_info").put("v", answer)));
        Request request = new Request.Builder().url(server.url() + "/open/hunter_force_api/appearAndGetBaseForIOS")
                .post(new FormBody.Builder().add("param", param.toString()).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("respData").toString();
        }
    }
}
