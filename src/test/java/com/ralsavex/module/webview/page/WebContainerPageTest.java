package com.ralsavex.module.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;
import com.ralsavex.module.webview.prefetch.WebPrefetch;
import com.ralsavex.module.webview.prerender.DebuggerConfigCallback;
import com.ralsavex.module.webview.prerender.PrerenderConfigCallback;
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel;
import com.ralsavex.module.webview.prerender.PrerenderRetrofit;
import app.web.prerender.PrerenderApi;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;
import stubs.server.HunterServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web page (route web): its error view and retry, its own title, its loading cover, back through the page's history, and the data prefetched for it. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerPageTest {
    private static final String PAGE = "https://m.trusted.test/detail.html";
    private HunterServer server;
    private Activity page;
    private WebContainerLayout layout;
    private ShadowWebView webView;

    private static void start() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig(ApplicationProvider.getApplicationContext(), "1", false, "", "", "",
                null, false, false, null, true, whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
    }

    /** The url without the timestamp parameter tt that the container appends to each load. */
    public static String untimed(String url) {
        return url.replaceFirst("[?&]tt=\\d+$", "");
    }

    private void open(String url) throws Exception {
        open(url, "");
    }

    private void open(String url, String extras) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/web/jump?url=" + Uri.encode(url) + extras).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        layout = find(page.getWindow().getDecorView());
        webView = shadowOf(layout.getWebView());
    }

    @After
    public void dropConfig() {
        WebContainer.config = null;
        if (server != null) {
            server.state.prefetchItems.clear();
            server.state.prerenderTemplates.clear();
        }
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsThePageAgain() throws Exception {
        start();
        open(PAGE);
        // A link on the page is loaded by the container and fails.
        webView.getWebViewClient().shouldOverrideUrlLoading(layout.getWebView(), "https://m.trusted.test/next.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.trusted.test/next.html", untimed(webView.getLastLoadedUrl()));
        webView.getWebViewClient().onReceivedError(layout.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.trusted.test/next.html");
        WebContainerFragment fragment = (WebContainerFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        IPlaceHolderLayout placeHolder = fragment.getPlaceHolderLayout();
        assertEquals(IPlaceHolderLayout.State.ERROR, placeHolder.getState());
        placeHolder.findViewById(R.id.btn_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, untimed(webView.getLastLoadedUrl()));
        // This time the page loads: the error view goes and the page shows.
        webView.getWebViewClient().onPageFinished(layout.getWebView(), PAGE);
        assertEquals(IPlaceHolderLayout.State.SUCCESS, placeHolder.getState());
        assertEquals(View.VISIBLE, layout.getWebView().getVisibility());
    }

    @Test
    public void aPageOpenedWithUseHtmlTitleShowsItsOwnTitle() throws Exception {
        start();
        open(PAGE, "&USE_HTML_TITLE=true");
        // The page's <title> as the WebView reports it.
        webView.getWebChromeClient().onReceivedTitle(layout.getWebView(), "关于我们");
        assertEquals("关于我们", ((android.widget.TextView) layout.getTitleBar().findViewById(R.id.titlebar_title)).getText().toString());
    }

    @Test
    public void closingThePagesLoadingCoverClosesThePage() throws Exception {
        start();
        open(PAGE, "&needDialog=true");
        WebContainerFragment fragment = (WebContainerFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("WebViewFragmentTag");
        DialogFragmentV2 cover = (DialogFragmentV2) new ViewModelProvider(fragment).get(WebViewCommonViewModel.class).getDialogPage();
        assertFalse(page.isFinishing());
        cover.getDialog().findViewById(R.id.left_close_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backGoesThroughThePagesHistoryPastPrerenderedEntriesThenClosesThePage() throws Exception {
        start();
        open(PAGE);
        webView.pushEntryToHistory(PAGE);
        webView.pushEntryToHistory("https://m.trusted.test/list.html?isGoBack=1");
        webView.pushEntryToHistory("https://m.trusted.test/next.html");
        page.onBackPressed();
        assertEquals(2, webView.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGoneRendererShowsTheErrorWidgetWhichReloadsThePageInANewWebViewAfterItsCountdown() throws Exception {
        start();
        open(PAGE);
        android.webkit.WebView gone = layout.getWebView();
        assertTrue(webView.getWebViewClient().onRenderProcessGone(gone, null));
        shadowOf(Looper.getMainLooper()).idle();
        View error = layout.findViewById(R.id.error_widget);
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, error.getVisibility());
        assertFalse(gone == layout.getWebView());
        assertEquals(PAGE, untimed(shadowOf(layout.getWebView()).getLastLoadedUrl()));
    }

    @Test
    public void thePagesDataIsFetchedAsItOpensAndHandedToItsRequest() throws Exception {
        server = HunterServer.start();
        server.state.store("/api/detail", "{\"price\":99}".getBytes("UTF-8"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("webUrl", PAGE);
        item.put("ajaxUrl", "https://m.trusted.test/api/detail");
        item.put("method", "GET");
        item.put("params", Collections.singletonMap("id", "7"));
        server.state.prefetchItems.add(item);
        int configs = server.state.receivedAt("/api/zzoffline/getprefetchconfig").size();
        start();
        // As the web boot step does (boot steps run once a process).
        WebPrefetch.loadPrefetchConfigIfNeed();
        waitFor(() -> server.state.receivedAt("/api/zzoffline/getprefetchconfig").size() > configs);
        Thread.sleep(200);
        open(PAGE);
        waitFor(() -> server.state.receivedAt("/api/detail").size() == 1);
        assertEquals(1, server.state.receivedAt("/api/detail").size());
        // The page asks for the same data through the native request proxy: the prefetched answer, no second request.
        AbsJsBridge bridge = (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");
        bridge.onNativeMethodCall("v1", "onAjaxRequest", "{\"callback\":\"cb\",\"url\":\"https://m.trusted.test/api/detail?id=7\",\"method\":\"GET\"}");
        waitFor(() -> webView.getLastEvaluatedJavascript() != null && webView.getLastEvaluatedJavascript().startsWith("javascript:cb("));
        String js = webView.getLastEvaluatedJavascript().replace("\\\\", "\\");
        JSONObject answer = new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2));
        assertEquals("0", answer.getString("code"));
        assertEquals("{\"price\":99}", answer.getJSONObject("response").getString("responseText"));
        assertEquals(1, server.state.receivedAt("/api/detail").size());
    }

    /** Answers a request with its headers and the start of a 100-byte body, then the connection drops. */
    private static void cutOff(stubs.server.Exchange exchange) throws java.io.IOException {
        exchange.raw.sendResponseHeaders(200, 100);
        exchange.raw.getResponseBody().write("{\"pri".getBytes("UTF-8"));
        exchange.raw.getResponseBody().flush();
    }

    /** The page asks for url through the native request proxy; returns the answer handed to its callback. */
    private JSONObject ajax(String url) throws Exception {
        AbsJsBridge bridge = (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");
        bridge.onNativeMethodCall("v1", "onAjaxRequest", "{\"callback\":\"cb\",\"url\":\"" + url + "\",\"method\":\"GET\"}");
        waitFor(() -> webView.getLastEvaluatedJavascript() != null && webView.getLastEvaluatedJavascript().startsWith("javascript:cb("));
        String js = webView.getLastEvaluatedJavascript().replace("\\\\", "\\");
        return new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2));
    }

    @Test
    public void aPrefetchCutOffMidAnswerLeavesThePageToFetchItsDataItself() throws Exception {
        server = HunterServer.start();
        java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
        server.on("/api/cut", (exchange, state) -> {
            if (calls.getAndIncrement() == 0) {
                cutOff(exchange);
            } else {
                exchange.send(200, "{\"price\":99}".getBytes("UTF-8"), 0);
            }
        });
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("webUrl", PAGE);
        item.put("ajaxUrl", "https://m.trusted.test/api/cut");
        item.put("method", "GET");
        item.put("params", Collections.singletonMap("id", "7"));
        server.state.prefetchItems.add(item);
        int configs = server.state.receivedAt("/api/zzoffline/getprefetchconfig").size();
        start();
        WebPrefetch.loadPrefetchConfigIfNeed();
        waitFor(() -> server.state.receivedAt("/api/zzoffline/getprefetchconfig").size() > configs);
        Thread.sleep(200);
        open(PAGE);
        waitFor(() -> calls.get() == 1);
        Thread.sleep(300);
        JSONObject answer = ajax("https://m.trusted.test/api/cut?id=7");
        assertEquals("0", answer.getString("code"));
        assertEquals("{\"price\":99}", answer.getJSONObject("response").getString("responseText"));
        assertEquals(2, calls.get());
    }

    @Test
    public void aDataRequestCutOffMidAnswerTellsThePageItFailed() throws Exception {
        server = HunterServer.start();
        server.on("/api/cutalways", (exchange, state) -> cutOff(exchange));
        start();
        open(PAGE);
        JSONObject answer = ajax("https://m.trusted.test/api/cutalways");
        assertEquals("-100", answer.getString("code"));
        assertEquals(-406, answer.getJSONObject("response").getInt("statusCode"));
    }

    @Test
    public void retryOnAPageBuiltFromAFormLoadsTheFormAgain() throws Exception {
        String form = "<form action='https://m.trusted.test/pay' method='post'></form>";
        start();
        open(PAGE, "&webPayForm=" + Uri.encode(form));
        ShadowWebView.LoadDataWithBaseURL first = webView.getLastLoadDataWithBaseURL();
        assertEquals(form, first.data);
        webView.getWebViewClient().onReceivedError(layout.getWebView(), -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        WebContainerFragment fragment = (WebContainerFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        IPlaceHolderLayout placeHolder = fragment.getPlaceHolderLayout();
        assertEquals(IPlaceHolderLayout.State.ERROR, placeHolder.getState());
        placeHolder.findViewById(R.id.btn_jump).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL again = webView.getLastLoadDataWithBaseURL();
        assertTrue("the form is loaded again", again != first);
        assertEquals(form, again.data);
        assertEquals(PAGE, untimed(again.baseUrl));
    }

    @Test
    public void aPictureChosenForThePageReachesItsFileChooser() throws Exception {
        start();
        open(PAGE);
        boolean[] answered = new boolean[1];
        android.webkit.WebChromeClient.FileChooserParams params = new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        assertTrue(webView.getWebChromeClient().onShowFileChooser(layout.getWebView(), value -> answered[0] = true, params));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();
        // The result reaches the chooser, which answers the page (the picked uris are WebView's to parse).
        assertTrue("the page gets an answer", answered[0]);
    }

    /** Starts the app with the server's prerender template for the url, and returns the container made for it. */
    private WebContainerLayout prerendered(String url) throws Exception {
        server = HunterServer.start();
        server.state.prerenderTemplates.add(Collections.singletonMap("url", url));
        List<WebContainerLayout> created = new ArrayList<>();
        WebLifecycleMonitor.LifecycleListener listener = (container, event) -> {
            if (event == Lifecycle.Event.ON_CREATE) created.add(container);
        };
        WebLifecycleMonitor.Companion.getCallbacks().add(listener);
        start();
        // The config as the prerender debug tool loads it (the boot step's load is throttled).
        PrerenderRetrofit.INSTANCE.getRetrofit().create(PrerenderApi.class).getPrerenderConfig()
                .enqueue(new PrerenderConfigCallback(new DebuggerConfigCallback(ApplicationProvider.getApplicationContext(), null)));
        waitFor(() -> !created.isEmpty());
        WebLifecycleMonitor.Companion.getCallbacks().remove(listener);
        return created.get(0);
    }

    @Test
    public void aPrerenderedPageIsHandedToTheContainerThatOpensItsUrl() throws Exception {
        String goods = "https://m.trusted.test/goods.html";
        WebContainerLayout prerendered = prerendered(goods);
        assertEquals(goods + "?isPreRender=1&isGoBack=1", untimed(shadowOf(prerendered.getWebView()).getLastLoadedUrl()));
        // The page reports that it has rendered.
        Object renderer = shadowOf(prerendered.getWebView()).getJavascriptInterface("zzPreRender");
        java.lang.reflect.Method viewCreated = renderer.getClass().getMethod("viewCreated", String.class);
        viewCreated.setAccessible(true);
        viewCreated.invoke(renderer, goods);
        shadowOf(Looper.getMainLooper()).idle();
        open(goods);
        assertSame(prerendered, layout);
        assertEquals(goods, untimed(webView.getLastLoadedUrl()));
    }

    @Test
    public void aPrerenderingPageThatOpensTheNotificationSettingsGetsItsAnswer() throws Exception {
        // A prerendered container has no Activity yet: its context wraps the application.
        ShadowWebView prerendered = shadowOf(prerendered("https://m.trusted.test/goods.html").getWebView());
        ((AbsJsBridge) prerendered.getJavascriptInterface("nativeBridge")).onNativeMethodCall("v1", "openSysPushSetting", "{\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("cb", prerendered.getLastLoadedUrl());
    }
}
