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
import org.robolectric.shadows.ShadowWebView;

/** A started app with a trusted page open in the web container; abilities are called by name (protocol v1). */
public abstract class BridgePageTest {
    protected final Application app = ApplicationProvider.getApplicationContext();
    protected Activity page;
    protected ShadowWebView webView;
    protected AbsJsBridge bridge;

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
        webView = shadowOf(find(page.getWindow().getDecorView()).getWebView());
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

    /** The answer the page's callback "cb" gets: javascript:cb('{json}'). */
    protected String send(String name, String json) {
        bridge.onNativeMethodCall("v1", name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    protected JSONObject call(String name, String json) throws Exception {
        String js = send(name, json);
        assertTrue(js, js.startsWith("javascript:cb('"));
        return new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2));
    }
}
