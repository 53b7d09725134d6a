package app.bridge.kraken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.module.webview.container.widget.WebTitleBar;

import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A page in the web container calls the AbilityBase abilities by name through the `kraken` bridge. */
@RunWith(RobolectricTestRunner.class)
public class KrakenBridgeTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private Activity page;
    private WebContainerLayout layout;
    private ShadowWebView webView;
    private AbsJsBridge kraken;

    @Before
    public void openAPage() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig(app, "1", false, "", "", "", null, false, false, null, true,
                whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/web/jump?url=" + Uri.encode("https://m.trusted.test/page.html")).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        layout = find(page.getWindow().getDecorView());
        webView = shadowOf(layout.getWebView());
        kraken = (AbsJsBridge) webView.getJavascriptInterface("kraken");
    }

    @After
    public void dropConfig() {
        WebContainer.config = null;
    }

    private static WebContainerLayout find(View view) {
        if (view instanceof WebContainerLayout) return (WebContainerLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebContainerLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private String call(String version, String name, String json) {
        kraken.onNativeMethodCall(version, name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    /** The v1 answer "javascript:cb('{json}')" as JSON. */
    private static JSONObject answer(String js) throws Exception {
        return new JSONObject(js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")));
    }

    @Test
    public void theBatteryListenerAnswersTheDevicesBatteryState() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendStickyBroadcast(battery);
        JSONObject result = answer(call("v1", "registerBatteryListener", "{\"callback\":\"onBattery\"}"));
        assertEquals("0", result.getString("code"));
        assertEquals("57", result.getString("level"));
        assertEquals("4012", result.getString("voltage"));
        assertEquals("charging", result.getString("status"));
    }

    @Test
    public void goToTargetUrlOpensTheUrlInANewWebPageAndClosesThisOne() throws Exception {
        call("v2", "goToTargetURL", "{\"callback\":\"onJump\",\"targetUrl\":\"https://m.trusted.test/next.html\",\"newPageTitle\":\"Next\",\"needClose\":\"1\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(page.getClass().getName(), next.getComponent().getClassName());
        assertEquals("https://m.trusted.test/next.html", next.getStringExtra("url"));
        assertEquals("Next", next.getStringExtra("title"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTitleBarAndStatusBarAbilitiesChangeTheViews() throws Exception {
        assertTrue(call("v2", "setNativeTitle", "{\"callback\":\"onTitle\",\"title\":\"Order 7\"}").startsWith("javascript:onTitle('1'"));
        assertEquals("Order 7", ((TextView) layout.getTitleBar().findViewById(R.id.titlebar_title)).getText().toString());
        call("v2", "setHeaderVisible", "{\"callback\":\"onHeader\",\"visible\":\"0\"}");
        assertEquals(View.GONE, layout.getTitleBar().getVisibility());
        call("v2", "setStatusBarDarkMode", "{\"callback\":\"onBar\",\"color\":\"#ff0000\",\"dark\":\"1\"}");
        assertEquals(Color.RED, page.getWindow().getStatusBarColor());
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void theLoadingAbilitiesShowAndHideThePagesBusyDialog() throws Exception {
        assertEquals("javascript:onLoading('1','')", call("v2", "invokeLoadingStart", "{\"callback\":\"onLoading\",\"msg\":\"Saving\",\"canCancel\":\"0\"}"));
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        call("v2", "invokeLoadingEnd", "{\"callback\":\"onLoadingEnd\"}");
        assertFalse(busy.isShowing());
    }

    @Test
    public void aShakeTimeThatIsNoNumberAnswersFailure() throws Exception {
        assertEquals("-1", answer(call("v1", "systemShake", "{\"callback\":\"onShake\",\"time\":\"long\"}")).getString("code"));
    }

    @Test
    public void anAbilityOfTheOtherBridgeIsNotFoundOnKrakenThoughThePageSupportsIt() throws Exception {
        // getDeviceInfo is a nativeBridge ability; kraken answers API_NOT_FOUND for it.
        assertEquals("javascript:onInfo('-2','')", call("v2", "getDeviceInfo", "{\"callback\":\"onInfo\"}"));
        assertEquals("1", answer(call("v1", "hasSupportFeature", "{\"callback\":\"onSupport\",\"method\":\"getDeviceInfo\"}")).getString("code"));
        assertEquals("-1", answer(call("v1", "hasSupportFeature", "{\"callback\":\"onSupport\",\"method\":\"noSuchAbility\"}")).getString("code"));
    }

    @Test
    public void theDisabledPushChannelsAreAnsweredJoinedByCommas() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("orders", "Orders", NotificationManager.IMPORTANCE_NONE));
        notifications.createNotificationChannel(new NotificationChannel("chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        notifications.createNotificationChannel(new NotificationChannel("promo", "Promo", NotificationManager.IMPORTANCE_NONE));
        String[] ids = answer(call("v1", "getAllDisabledPushChannelIds", "{\"callback\":\"onIds\"}")).getString("channelIdAndNames").split(",");
        Arrays.sort(ids);
        assertEquals(Arrays.asList("orders", "promo"), Arrays.asList(ids));
    }

    @Test
    public void resetRightAllButtonClearsTheTitleBarsButtons() throws Exception {
        WebTitleBar bar = layout.getTitleBar();
        bar.setRightButton("Share");
        bar.getRightButton().setVisibility(View.VISIBLE);
        call("v2", "resetRightAllButton", "{\"callback\":\"onReset\"}");
        assertEquals(View.GONE, bar.getRightButton().getVisibility());
        assertEquals("", bar.getRightButton().getText().toString());
        assertEquals(View.GONE, bar.leftButton.getVisibility());
    }

    @Test
    public void aUrlWithNeedHideHead3HidesTheHeaderAndMakesTheStatusBarTransparent() throws Exception {
        assertEquals("0", answer(call("v1", "isStatusBarSupportTransparent", "{\"callback\":\"onBar\"}")).getString("support"));
        layout.bindArgumentsLoadUrl("https://m.trusted.test/page.html?needHideHead=3", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layout.getTitleBar().getVisibility());
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        assertEquals("1", answer(call("v1", "isStatusBarSupportTransparent", "{\"callback\":\"onBar\"}")).getString("support"));
    }
}
