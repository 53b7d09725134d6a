package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.helper.WebInvokeLogMonitor;
import com.ralsavex.module.webview.netproxy.WebNetProxyMonitor;

import java.util.ArrayList;
import java.util.List;

import app.prefetch.request.PrefetchRequestOptions;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.json.JSONObject;
import stubs.server.Exchange;
import stubs.server.HunterServer;
import stubs.server.Roles;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page calls the page and container abilities by name (protocol v1) through the container's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PageAbilitiesTest extends BridgePageTest {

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
        JSONObject ready = await("registerLifecycleEventReady", "{\"callback\":\"cb\"}");
        assertEquals("0", ready.getString("code"));
        assertEquals(page.getResources().getDisplayMetrics().density, ready.getDouble("screenScale"), 0.001);
        assertEquals(String.valueOf(layout.getInitializeStartTime()), ready.getString("webViewInitTimestamp"));
        assertTrue(await("registerLifecycleEventShow", "{\"callback\":\"cb\"}").getBoolean("isFirstShow"));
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
        assertEquals("0", await("setNativeStorageItem", "{\"callback\":\"cb\",\"key\":\"k\",\"value\":\"v1\"}").getString("code"));
        JSONObject got = await("getNativeStorageItem", "{\"callback\":\"cb\",\"key\":\"k\"}");
        assertEquals("0", got.getString("code"));
        assertEquals("v1", got.getString("value"));
        assertEquals("-1", await("getNativeStorageItem", "{\"callback\":\"cb\",\"key\":\"nothing\"}").getString("code"));
    }

    @Test
    public void theLoadingStyleClosesOnlyForStyleOne() throws Exception {
        assertEquals("0", await("closeUrlCtrLoadingWithStyle", "{\"callback\":\"cb\",\"style\":\"1\"}").getString("code"));
        assertEquals("-1", await("closeUrlCtrLoadingWithStyle", "{\"callback\":\"cb\",\"style\":\"2\"}").getString("code"));
    }

    @Test
    public void aMarkedPageIsClosedByItsMarkAndAnEmptyMarkIsRefused() throws Exception {
        assertEquals("-1001", await("addCloseMark", "{\"callback\":\"cb\",\"mark\":\"\"}").getString("code"));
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
        String target = "zzhunterstandard://jump/core/web/jump?url=" + Uri.encode("https://m.trusted.test/next.html");
        await("goToTargetURL", "{\"callback\":\"cb\",\"targetUrl\":\"" + target + "\",\"needClose\":\"1\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShellValueIsWrittenAndReadBack() throws Exception {
        assertEquals("0", await("shellWrite", "{\"callback\":\"cb\",\"key\":\"city\",\"value\":\"Shanghai\"}").getString("code"));
        assertEquals("Shanghai", await("shellRead", "{\"callback\":\"cb\",\"key\":\"city\"}").getString("value"));
        assertEquals("-1", await("shellRead", "{\"callback\":\"cb\"}").getString("code"));
    }

    @Test
    public void aCallInAnotherProtocolVersionIsAnsweredAsInV1() throws Exception {
        bridge.onNativeMethodCall("1.0", "shellRead", "{\"callback\":\"cb\"}");
        String js = null;
        for (int i = 0; i < 500 && js == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            js = webView.getLastEvaluatedJavascript();
            if (js == null) Thread.sleep(10);
        }
        assertEquals("key不能为空", answer(js).getString("msg"));
    }

    @Test
    public void anAjaxRequestGoesThroughTheProxyAndAnswersTheServersReply() throws Exception {
        HunterServer server = HunterServer.start();
        server.state.crmRoles.add(new Roles.Role("r1", "o1", "Inspector", "North"));
        String ajax = "{\"callback\":\"cb\",\"url\":\"" + server.url() + "/zzopen/getCrmRoles\",\"body\":{\"k\":\"v\"},\"method\":";
        JSONObject reply = await("onAjaxRequest", ajax + "\"POST\"}");
        assertEquals("0", reply.getString("code"));
        JSONObject response = reply.getJSONObject("response");
        assertEquals(200, response.getInt("statusCode"));
        assertTrue(response.getString("responseText"), response.getString("responseText").contains("Inspector"));
        Exchange.Request sent = server.state.receivedAt("/zzopen/getCrmRoles").get(0);
        assertEquals("1", sent.header("Native-Proxy"));
        assertEquals("v", sent.params.get("k"));
        JSONObject refused = await("onAjaxRequest", ajax + "\"PUT\"}");
        assertEquals("-100", refused.getString("code"));
        assertEquals(-401, refused.getJSONObject("response").getInt("statusCode"));
    }

    @Test
    public void inDebugModeTheProxysRecordKeepsTheResponseBesideTheRequest() throws Exception {
        HunterServer server = HunterServer.start();
        WebContainer.debug = true;
        try {
            JSONObject reply = await("onAjaxRequest", "{\"callback\":\"cb\",\"url\":\"" + server.url() + "/zzopen/getCrmRoles\",\"body\":{\"k\":\"v\"},\"method\":\"POST\"}");
            List<PrefetchRequestOptions> records = new ArrayList<>(WebNetProxyMonitor.INSTANCE.getRequestRecords().snapshot().values());
            PrefetchRequestOptions record = records.get(records.size() - 1);
            // The response is recorded just after the page is answered.
            Launcher.waitFor(() -> record.getResponseCode() != null, 5000);
            assertEquals(Integer.valueOf(200), record.getResponseCode());
            assertEquals(reply.getJSONObject("response").getString("responseText"), record.getResponseBody());
            assertNull(record.getQueryParams());
        } finally {
            WebContainer.debug = false;
        }
    }

    @Test
    public void inDebugModeAListenerOnTheInvokeLogHearsOfACall() throws Exception {
        List<String> changed = new ArrayList<>();
        WebInvokeLogMonitor.InvokeChangeListener listener = changed::add;
        WebInvokeLogMonitor.Companion.getCallbacks().add(listener);
        WebContainer.debug = true;
        try {
            await("shellWrite", "{\"callback\":\"cb\",\"key\":\"city\",\"value\":\"Shanghai\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(changed.contains(layout.getUniqueId()));
        } finally {
            WebContainer.debug = false;
            WebInvokeLogMonitor.Companion.getCallbacks().remove(listener);
        }
    }

    @Test
    public void prerenderTasksAnswerOneStatePerTemplateAndThePageIdIsKeptOnThePage() throws Exception {
        JSONObject reply = await("startPreRenderTasks", "{\"callback\":\"cb\",\"tasks\":[{\"url\":\"https://m.trusted.test/tpl.html\"}]}");
        JSONObject task = reply.getJSONArray("result").getJSONObject(0);
        assertEquals("https://m.trusted.test/tpl.html", task.getString("url"));
        // No prerender config was loaded, so the template is not taken and the reason is sent.
        assertEquals("1", task.getString("state"));
        assertFalse(task.getString("message").isEmpty());
        assertEquals("0", await("setWebViewPageId", "{\"callback\":\"cb\",\"pageId\":\"P1\"}").getString("code"));
        assertEquals("P1", page.getIntent().getStringExtra("setWebViewPageId_pageId"));
    }
}
