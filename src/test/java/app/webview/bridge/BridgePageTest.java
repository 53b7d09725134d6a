package app.webview.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

import java.util.Collections;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * A started app with a trusted page open in the web container; abilities are called by name through
 * its two bridges, nativeBridge (protocol v1) and kraken.
 */
public abstract class BridgePageTest {
    protected final Application app = ApplicationProvider.getApplicationContext();
    protected ActivityController<? extends Activity> controller;
    protected Activity page;
    protected WebContainerLayout layout;
    protected ShadowWebView webView;
    protected AbsJsBridge bridge;
    protected AbsJsBridge kraken;

    @Before
    public void openAPage() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig(app, "1", false, "", "", "", null, false, false, null, true,
                whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
        open("https://m.trusted.test/page.html");
    }

    /** Opens the url in the web container by its route; it becomes the page. */
    protected void open(String url) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/web/jump?url=" + Uri.encode(url)).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible();
        page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        layout = find(page.getWindow().getDecorView());
        webView = shadowOf(layout.getWebView());
        bridge = (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");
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

    /** The answer the page's callback "cb" gets: javascript:cb('{json}'). */
    protected String send(String name, String json) {
        bridge.onNativeMethodCall("v1", name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    protected JSONObject call(String name, String json) throws Exception {
        return answer(send(name, json));
    }

    /** Calls the ability and waits (abilities working off the main thread) for the page's callback "cb" to be answered. */
    protected JSONObject await(String name, String json) throws Exception {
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

    /** The same through the kraken bridge, in protocol version v1 or v2: the page's whole callback call. */
    protected String callKraken(String version, String name, String json) {
        kraken.onNativeMethodCall(version, name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    /** The JSON of a v1 answer "javascript:cb('{json}')", sent inside a JS string literal with its backslashes doubled. */
    protected static JSONObject answer(String js) throws Exception {
        assertTrue(js, js != null && js.startsWith("javascript:") && js.contains("('"));
        return new JSONObject(js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")).replace("\\\\", "\\"));
    }
}
