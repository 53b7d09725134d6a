package app.bridge.kraken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ralsavex.base.preview.LocalImageView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.module.webview.container.widget.WebTitleBar;
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.info.locator.AppContext;
import app.webview.bridge.BridgePageTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.HunterServer;

/** A page in the web container calls the AbilityBase abilities by name through the `kraken` bridge. */
@RunWith(RobolectricTestRunner.class)
public class KrakenBridgeTest extends BridgePageTest {

    @Test
    public void theBatteryListenerAnswersTheDevicesBatteryState() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendStickyBroadcast(battery);
        JSONObject result = answer(callKraken("v1", "registerBatteryListener", "{\"callback\":\"onBattery\"}"));
        assertEquals("0", result.getString("code"));
        assertEquals("57", result.getString("level"));
        assertEquals("4012", result.getString("voltage"));
        assertEquals("charging", result.getString("status"));
    }

    @Test
    public void goToTargetUrlOpensTheUrlInANewWebPageAndClosesThisOne() throws Exception {
        callKraken("v2", "goToTargetURL", "{\"callback\":\"onJump\",\"targetUrl\":\"https://m.trusted.test/next.html\",\"newPageTitle\":\"Next\",\"needClose\":\"1\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(page.getClass().getName(), next.getComponent().getClassName());
        assertEquals("https://m.trusted.test/next.html", next.getStringExtra("url"));
        assertEquals("Next", next.getStringExtra("title"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTitleBarAndStatusBarAbilitiesChangeTheViews() throws Exception {
        assertTrue(callKraken("v2", "setNativeTitle", "{\"callback\":\"onTitle\",\"title\":\"Order 7\"}").startsWith("javascript:onTitle('1'"));
        assertEquals("Order 7", ((TextView) layout.getTitleBar().findViewById(R.id.titlebar_title)).getText().toString());
        callKraken("v2", "setHeaderVisible", "{\"callback\":\"onHeader\",\"visible\":\"0\"}");
        assertEquals(View.GONE, layout.getTitleBar().getVisibility());
        callKraken("v2", "setStatusBarDarkMode", "{\"callback\":\"onBar\",\"color\":\"#ff0000\",\"dark\":\"1\"}");
        assertEquals(Color.RED, page.getWindow().getStatusBarColor());
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void theLoadingAbilitiesShowAndHideThePagesBusyDialog() throws Exception {
        assertEquals("javascript:onLoading('1','')", callKraken("v2", "invokeLoadingStart", "{\"callback\":\"onLoading\",\"msg\":\"Saving\",\"canCancel\":\"0\"}"));
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        callKraken("v2", "invokeLoadingEnd", "{\"callback\":\"onLoadingEnd\"}");
        assertFalse(busy.isShowing());
    }

    @Test
    public void aShakeTimeThatIsNoNumberAnswersFailure() throws Exception {
        assertEquals("-1", answer(callKraken("v1", "systemShake", "{\"callback\":\"onShake\",\"time\":\"long\"}")).getString("code"));
    }

    @Test
    public void anAbilityOfTheOtherBridgeIsNotFoundOnKrakenThoughThePageSupportsIt() throws Exception {
        // getDeviceInfo is a nativeBridge ability; kraken answers API_NOT_FOUND for it.
        assertEquals("javascript:onInfo('-2','')", callKraken("v2", "getDeviceInfo", "{\"callback\":\"onInfo\"}"));
        assertEquals("1", answer(callKraken("v1", "hasSupportFeature", "{\"callback\":\"onSupport\",\"method\":\"getDeviceInfo\"}")).getString("code"));
        assertEquals("-1", answer(callKraken("v1", "hasSupportFeature", "{\"callback\":\"onSupport\",\"method\":\"noSuchAbility\"}")).getString("code"));
    }

    @Test
    public void theDisabledPushChannelsAreAnsweredJoinedByCommas() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("orders", "Orders", NotificationManager.IMPORTANCE_NONE));
        notifications.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        notifications.createNotificationChannel(new NotificationChannel("promo", "Promo", NotificationManager.IMPORTANCE_NONE));
        String[] ids = answer(callKraken("v1", "getAllDisabledPushChannelIds", "{\"callback\":\"onIds\"}")).getString("channelIdAndNames").split(",");
        Arrays.sort(ids);
        assertEquals(Arrays.asList("orders", "promo"), Arrays.asList(ids));
    }

    @Test
    public void resetRightAllButtonClearsTheTitleBarsButtons() throws Exception {
        WebTitleBar bar = layout.getTitleBar();
        bar.setRightButton("Share");
        bar.getRightButton().setVisibility(View.VISIBLE);
        callKraken("v2", "resetRightAllButton", "{\"callback\":\"onReset\"}");
        assertEquals(View.GONE, bar.getRightButton().getVisibility());
        assertEquals("", bar.getRightButton().getText().toString());
        assertEquals(View.GONE, bar.leftButton.getVisibility());
    }

    @Test
    public void aUrlWithNeedHideHead3HidesTheHeaderAndMakesTheStatusBarTransparent() throws Exception {
        assertEquals("0", answer(callKraken("v1", "isStatusBarSupportTransparent", "{\"callback\":\"onBar\"}")).getString("support"));
        layout.bindArgumentsLoadUrl("https://m.trusted.test/page.html?needHideHead=3", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layout.getTitleBar().getVisibility());
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        assertEquals("1", answer(callKraken("v1", "isStatusBarSupportTransparent", "{\"callback\":\"onBar\"}")).getString("support"));
    }

    @Test
    public void aBackInterceptPopHoldsTheBackKeyAndItsButtonsAnswerThePageAndStayOrLeave() throws Exception {
        String pop = "{\"callback\":\"onPop\",\"title\":\"Leave?\",\"content\":\"The order is not saved\","
                + "\"btns\":[{\"btnClick\":\"0\",\"btnText\":\"Stay\"},{\"btnClick\":\"1\",\"btnText\":\"Leave\"}]}";
        assertEquals("javascript:onPop('1','')", callKraken("v2", "setBackInterceptPop", pop));
        callKraken("v2", "cancelBackInterceptPop", "{\"callback\":\"onCancel\"}");
        assertFalse(layout.handleBack());
        callKraken("v2", "setBackInterceptPop", pop);
        assertTrue(layout.handleBack());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("Leave?", "The order is not saved", "Stay", "Leave")));
        // "Stay" (btnClick 0) closes the pop; shown once, it no longer holds the back key.
        Screens.topDialog().findViewById(R.id.common_dialog_operate_one_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("left", answer(webView.getLastEvaluatedJavascript()).getString("clickType"));
        assertNull(Screens.topDialog());
        assertFalse(page.isFinishing());
        assertFalse(layout.handleBack());
        // "Leave" (btnClick 1) leaves the page.
        callKraken("v2", "setBackInterceptPop", pop);
        assertTrue(layout.handleBack());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.topDialog().findViewById(R.id.common_dialog_operate_two_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("right", answer(webView.getLastEvaluatedJavascript()).getString("clickType"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTorchTheCaptureAbilityLeftOnIsSwitchedOffWhenThePageCloses() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        assertEquals("0", answer(callKraken("v1", "openCaptureTorch", "{\"callback\":\"onTorch\"}")).getString("code"));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void closeLoadingDialogClosesThePagesLoadingDialogOnce() throws Exception {
        WebViewCommonViewModel model = new ViewModelProvider(layout.getHost().getFragment()).get(WebViewCommonViewModel.class);
        int[] closed = {0};
        model.setDialogPage(() -> closed[0]++);
        assertEquals("javascript:onClose('1','')", callKraken("v2", "closeLoadingDialog", "{\"callback\":\"onClose\"}"));
        callKraken("v2", "closeLoadingDialog", "{\"callback\":\"onClose\"}");
        assertEquals(1, closed[0]);
        assertNull(model.getDialogPage());
    }

    @Test
    public void checkPackageInstalledAnswersWhetherTheAppIsOnThePhone() throws Exception {
        assertEquals("0", answer(callKraken("v1", "checkPackageInstalled", "{\"callback\":\"onApp\",\"packageName\":\"" + app.getPackageName() + "\"}")).getString("code"));
        assertEquals("-1", answer(callKraken("v1", "checkPackageInstalled", "{\"callback\":\"onApp\",\"packageName\":\"no.such.app\"}")).getString("code"));
    }

    @Test
    public void nativeShareDownloadsThePicturesAndOffersThemToTheSystemShareAndTenPicturesAreRefused() throws Exception {
        // The app keeps the Application it started with; each test here runs a new one.
        AppContext.INSTANCE.setContext(app);
        HunterServer server = HunterServer.start();
        String a = server.url() + server.state.store("/share/a.png", new byte[]{1, 2, 3});
        String b = server.url() + server.state.store("/share/b.png", new byte[]{4, 5, 6});
        kraken.onNativeMethodCall("v1", "nativeShare", "{\"callback\":\"onShare\",\"picUrls\":\"" + a + "|" + b + "\"}");
        for (int i = 0; i < 1000 && webView.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(app).getNextStartedActivity();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("0", answer(webView.getLastEvaluatedJavascript()).getString("code"));
        String ten = String.join("|", Collections.nCopies(10, a));
        assertEquals("javascript:onShare('-3','')", callKraken("v1", "nativeShare", "{\"callback\":\"onShare\",\"picUrls\":\"" + ten + "\"}"));
    }

    @Test
    public void nativeShareLeavesOutAPictureTheServerDoesNotHave() throws Exception {
        AppContext.INSTANCE.setContext(app);
        // FileProvider keeps the storage root of the first app it served; this test's app has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HunterServer server = HunterServer.start();
        String a = server.url() + server.state.store("/share/c.png", new byte[]{7, 8, 9});
        String missing = server.url() + "/share/missing.png";
        kraken.onNativeMethodCall("v1", "nativeShare", "{\"callback\":\"onShare\",\"picUrls\":\"" + a + "|" + missing + "\"}");
        for (int i = 0; i < 1000 && webView.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(app).getNextStartedActivity();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // with no picture left to share, the page is told it failed
        String shared = webView.getLastEvaluatedJavascript();
        kraken.onNativeMethodCall("v1", "nativeShare", "{\"callback\":\"onShare\",\"picUrls\":\"" + missing + "\"}");
        for (int i = 0; i < 1000 && shared.equals(webView.getLastEvaluatedJavascript()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:onShare('{\"code\":\"-100\"}')", webView.getLastEvaluatedJavascript());
    }

    @Test
    public void broserImagesOpensThePicturesWithTheirDescriptionsAtTheSelectedOneAndNoPicturesIsAParamError() throws Exception {
        String images = "{\"callback\":\"onImages\",\"imgUrls\":\"https://m.trusted.test/a.png|https://m.trusted.test/b.png\",\"imgDescriptions\":\"A|B\",\"selectedIndex\":1}";
        assertEquals("0", answer(callKraken("v1", "broserImages", images)).getString("code"));
        LocalImageView viewer = null;
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocalImageView) viewer = (LocalImageView) fragment;
        }
        assertEquals(Arrays.asList("A", "B"), viewer.pager.mediaDescriptions);
        assertEquals(1, viewer.pager.viewPager.getCurrentItem());
        assertEquals("javascript:onImages('-3','')", callKraken("v1", "broserImages", "{\"callback\":\"onImages\",\"imgUrls\":\"\",\"selectedIndex\":0}"));
    }
}
