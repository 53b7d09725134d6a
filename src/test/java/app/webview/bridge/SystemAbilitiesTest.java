package app.webview.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.privacy.policy.AuthState;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

import java.io.File;
import java.util.Collections;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWebView;

/** A page in the web container calls the system and device abilities by name (protocol v1) and reads the answer. */
@RunWith(RobolectricTestRunner.class)
public class SystemAbilitiesTest extends BridgePageTest {

    @Test
    public void phoneInfoAnswersTheDevicesValues() throws Exception {
        JSONObject answer = call("getPhoneInfo", "{\"callback\":\"cb\"}");
        assertEquals("0", answer.getString("code"));
        assertEquals(Build.MODEL, answer.getString("model"));
        assertEquals(Build.VERSION.RELEASE, answer.getString("system"));
    }

    @Test
    public void phoneInfoAnswersWhereTheSubscriberIdMayNotBeRead() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        JSONObject answer = call("getPhoneInfo", "{\"callback\":\"cb\"}");
        assertEquals("0", answer.getString("code"));
        assertEquals("", answer.getString("imsi"));
    }

    @Test
    public void phoneInfoHasNoSubscriberIdBeforeConsent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        AuthState given = ZZPrivacyPolicy.INSTANCE.getAuthState();
        ZZPrivacyPolicy.INSTANCE.setAuthState(AuthState.UNDETERMINED);
        try {
            assertEquals("", call("getPhoneInfo", "{\"callback\":\"cb\"}").getString("imsi"));
            assertEquals("", answer(callKraken("v1", "getPhoneInfo", "{\"callback\":\"cb\"}")).getString("imsi"));
        } finally {
            ZZPrivacyPolicy.INSTANCE.setAuthState(given);
        }
    }

    @Test
    public void torchCallsSwitchTheBackCamerasTorch() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        assertEquals("0", call("openCaptureTorch", "{\"callback\":\"cb\"}").getString("code"));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        call("closeCaptureTorch", "{\"callback\":\"cb\"}");
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void shakeVibratesForTheTimeAndRejectsATimeThatIsNoNumber() throws Exception {
        assertEquals("0", call("systemShake", "{\"callback\":\"cb\",\"time\":\"300\"}").getString("code"));
        assertArrayEquals(new long[]{0, 300}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        assertEquals("-1", call("systemShake", "{\"callback\":\"cb\",\"time\":\"soon\"}").getString("code"));
    }

    @Test
    public void permissionCheckAnswersTheSystemsStateAndAMissingNameIsAnError() throws Exception {
        String camera = "{\"callback\":\"cb\",\"permission\":\"camera\"}";
        assertEquals("0", call("checkSystemPermission", camera).getString("enable"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("1", call("checkSystemPermission", camera).getString("enable"));
        // A missing @BridgeField answers through the state callback: cb('<state>','{...}').
        assertTrue(send("checkSystemPermission", "{\"callback\":\"cb\"}").contains("\"code\":\"-100\""));
    }

    @Test
    public void settingsAndDialerOpenWhatTheCodeOpens() throws Exception {
        call("openSystemPermissionSetting", "{\"callback\":\"cb\"}");
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        send("callPhoneNumber", "{\"callback\":\"cb\",\"phoneNum\":\"10086\"}");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void aBrowserUrlThatIsNoUrlIsRefused() throws Exception {
        assertEquals("-1", call("openUrlInSysBrower", "{\"callback\":\"cb\",\"url\":\"not a url\"}").getString("code"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aBrowserUrlThatNoAppOpensIsAnsweredWithAnError() throws Exception {
        shadowOf(app).checkActivities(true);
        String json = "{\"callback\":\"cb\",\"url\":\"https://m.trusted.test/other.html\"}";
        assertEquals("-1", call("openUrlInSysBrower", json).getString("code"));
        assertTrue(callKraken("v1", "openUrlInSysBrower", json).contains("\"code\":\"-1\""));
    }

    @Test
    public void aTempPictureIsSavedAndAnAddressThatIsNoDataUrlIsRefused() throws Exception {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        JSONObject saved = call("saveTempPic", "{\"callback\":\"cb\",\"data\":\"data:image/png;base64," + png + "\"}");
        assertEquals("0", saved.getString("code"));
        assertTrue(new File(saved.getString("filePath")).isFile());
        assertEquals("3", call("saveTempPic", "{\"callback\":\"cb\",\"data\":\"image/png;base64," + png + "\"}").getString("code"));
    }

    @Test
    public void featureSupportAnswersWhetherTheContainerHasTheAbility() throws Exception {
        assertEquals("1", call("hasSupportFeature", "{\"callback\":\"cb\",\"method\":\"systemShake\"}").getString("code"));
        assertEquals("-1", call("hasSupportFeature", "{\"callback\":\"cb\",\"method\":\"noSuchAbility\"}").getString("code"));
    }

    @Test
    public void deviceInfoLeavesTheOaidEmptyWhereTheMsaServiceSaysUnsupported() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        bridge.onNativeMethodCall("v1", "getDeviceInfo", "{\"callback\":\"cb\"}");
        assertTrue(Launcher.waitFor(() -> String.valueOf(webView.getLastEvaluatedJavascript()).startsWith("javascript:cb('"), 10000));
        String js = webView.getLastEvaluatedJavascript();
        JSONObject answer = new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2));
        assertEquals("0", answer.getString("code"));
        assertEquals("", answer.getJSONObject("result").getJSONObject("deviceInfo").getString("oaid"));
    }
}
