package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import java.util.Collections;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;

import org.json.JSONObject;
import stubs.server.Exchange;
import stubs.server.HunterServer;
import stubs.server.Roles;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** A page calls the page and container abilities by name (protocol v1) through the container's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PageAbilitiesTest {
    private ActivityController<? extends Activity> controller;
    private Activity page;
    private WebContainerLayout layout;
    private ShadowWebView webView;
    private AbsJsBridge bridge;

    private void open(String url) throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig(ApplicationProvider.getApplicationContext(), "1", false, "", "", "",
                null, false, false, null, true, whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/web/jump?url=" + Uri.encode(url)).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible();
        page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        layout = find(page.getWindow().getDecorView());
        webView = shadowOf(layout.getWebView());
        bridge = (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");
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

    /** Calls the ability and waits (abilities working off the main thread) for the page's callback "cb" to be answered. */
    private JSONObject call(String name, String json) throws Exception {
        String before = webView.getLastEvaluatedJavascript();
        bridge.onNativeMethodCall("v1", name, json);
        String js = before;
        for (int i = 0; i < 500 && (js == null || js.equals(before)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            js = webView.getLastEvaluatedJavascript();
            if (js == null || js.equals(before)) Thread.sleep(10);
        }
        return answer(js);
    }

    private static JSONObject answer(String js) throws Exception {
        assertTrue(js, js.startsWith("javascript:cb('"));
        // The JSON is sent inside a JS string literal, its backslashes doubled.
        return new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2).replace("\\\\", "\\"));
    }

    @Test
    public void theUrlsParametersSetTheTitleProgressBackgroundImagesAndHeader() throws Exception {
        open("https://m.trusted.test/page.html?nativeTitle=Hello&hiddenProgress=1&bgARGB=FF336699&disableLazyImage=0&needHideHead=1");
        assertEquals("Hello", ((TextView) layout.getTitleBar().findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(View.GONE, layout.getTitleBar().getVisibility());
        assertEquals(Color.parseColor("#FF336699"), webView.getBackgroundColor());
        assertFalse(layout.getWebView().getSettings().getLoadsImagesAutomatically());
        layout.setProgressVisible(true);
        assertEquals(View.GONE, layout.getProgressBar().getVisibility());
        // The page then clears the title bar's right buttons.
        layout.getTitleBar().leftButton.setVisibility(View.VISIBLE);
        bridge.onNativeMethodCall("v1", "resetRightAllButton", "{\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layout.getTitleBar().leftButton.getVisibility());
    }

    @Test
    public void lifecycleEventsAnswerTheReadyMetricsTheFirstShowAndThePageHide() throws Exception {
        open("https://m.trusted.test/page.html");
        JSONObject ready = call("registerLifecycleEventReady", "{\"callback\":\"cb\"}");
        assertEquals("0", ready.getString("code"));
        assertEquals(page.getResources().getDisplayMetrics().density, ready.getDouble("screenScale"), 0.001);
        assertEquals(String.valueOf(layout.getInitializeStartTime()), ready.getString("webViewInitTimestamp"));
        assertTrue(call("registerLifecycleEventShow", "{\"callback\":\"cb\"}").getBoolean("isFirstShow"));
        bridge.onNativeMethodCall("v1", "setPageCallback", "{\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject hidden = answer(webView.getLastEvaluatedJavascript());
        assertEquals("onPageHide", hidden.getString("msg"));
        assertEquals("2", hidden.getString("pageState"));
    }

    @Test
    public void aStoredItemIsReadBackAndAMissingOneIsAnError() throws Exception {
        open("https://m.trusted.test/page.html");
        assertEquals("0", call("setNativeStorageItem", "{\"callback\":\"cb\",\"key\":\"k\",\"value\":\"v1\"}").getString("code"));
        JSONObject got = call("getNativeStorageItem", "{\"callback\":\"cb\",\"key\":\"k\"}");
        assertEquals("0", got.getString("code"));
        assertEquals("v1", got.getString("value"));
        assertEquals("-1", call("getNativeStorageItem", "{\"callback\":\"cb\",\"key\":\"nothing\"}").getString("code"));
    }

    @Test
    public void theLoadingStyleClosesOnlyForStyleOne() throws Exception {
        open("https://m.trusted.test/page.html");
        assertEquals("0", call("closeUrlCtrLoadingWithStyle", "{\"callback\":\"cb\",\"style\":\"1\"}").getString("code"));
        assertEquals("-1", call("closeUrlCtrLoadingWithStyle", "{\"callback\":\"cb\",\"style\":\"2\"}").getString("code"));
    }

    @Test
    public void aMarkedPageIsClosedByItsMarkAndAnEmptyMarkIsRefused() throws Exception {
        open("https://m.trusted.test/page.html");
        assertEquals("-1001", call("addCloseMark", "{\"callback\":\"cb\",\"mark\":\"\"}").getString("code"));
        // (v2: a v1 page's plain "finished" answer loads its callback as the page's url)
        bridge.onNativeMethodCall("v2", "addCloseMark", "{\"callback\":\"cb\",\"mark\":\"order\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.getMarks().contains("order"));
        bridge.onNativeMethodCall("v2", "closeByMark", "{\"callback\":\"cb\",\"mark\":\"order\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aJumpOpensTheTargetAndClosesThePage() throws Exception {
        open("https://m.trusted.test/page.html");
        String target = "zzhunterstandard://jump/core/web/jump?url=" + Uri.encode("https://m.trusted.test/next.html");
        call("goToTargetURL", "{\"callback\":\"cb\",\"targetUrl\":\"" + target + "\",\"needClose\":\"1\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShellValueIsWrittenAndReadBack() throws Exception {
        open("https://m.trusted.test/page.html");
        assertEquals("0", call("shellWrite", "{\"callback\":\"cb\",\"key\":\"city\",\"value\":\"Shanghai\"}").getString("code"));
        assertEquals("Shanghai", call("shellRead", "{\"callback\":\"cb\",\"key\":\"city\"}").getString("value"));
        assertEquals("-1", call("shellRead", "{\"callback\":\"cb\"}").getString("code"));
    }

    @Test
    public void anAjaxRequestGoesThroughTheProxyAndAnswersTheServersReply() throws Exception {
        HunterServer server = HunterServer.start();
        server.state.crmRoles.add(new Roles.Role("r1", "o1", "Inspector", "North"));
        open("https://m.trusted.test/page.html");
        String ajax = "{\"callback\":\"cb\",\"url\":\"" + server.url() + "/zzopen/getCrmRoles\",\"body\":{\"k\":\"v\"},\"method\":";
        JSONObject reply = call("onAjaxRequest", ajax + "\"POST\"}");
        assertEquals("0", reply.getString("code"));
        JSONObject response = reply.getJSONObject("response");
        assertEquals(200, response.getInt("statusCode"));
        assertTrue(response.getString("responseText"), response.getString("responseText").contains("Inspector"));
        Exchange.Request sent = server.state.receivedAt("/zzopen/getCrmRoles").get(0);
        assertEquals("1", sent.header("Native-Proxy"));
        assertEquals("v", sent.params.get("k"));
        JSONObject refused = call("onAjaxRequest", ajax + "\"PUT\"}");
        assertEquals("-100", refused.getString("code"));
        assertEquals(-401, refused.getJSONObject("response").getInt("statusCode"));
    }

    @Test
    public void prerenderTasksAnswerOneStatePerTemplateAndThePageIdIsKeptOnThePage() throws Exception {
        open("https://m.trusted.test/page.html");
        JSONObject reply = call("startPreRenderTasks", "{\"callback\":\"cb\",\"tasks\":[{\"url\":\"https://m.trusted.test/tpl.html\"}]}");
        JSONObject task = reply.getJSONArray("result").getJSONObject(0);
        assertEquals("https://m.trusted.test/tpl.html", task.getString("url"));
        // No prerender config was loaded, so the template is not taken and the reason is sent.
        assertEquals("1", task.getString("state"));
        assertFalse(task.getString("message").isEmpty());
        assertEquals("0", call("setWebViewPageId", "{\"callback\":\"cb\",\"pageId\":\"P1\"}").getString("code"));
        assertEquals("P1", page.getIntent().getStringExtra("setWebViewPageId_pageId"));
    }
}
