package webview.dialog.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

import java.util.Collections;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A web page shown in the half-screen dialog layout sets its touch-outside and its size through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class HalfWebViewAbilitiesTest {
    private WebContainerLayout layout;
    private ShadowWebView webView;
    private AbsJsBridge bridge;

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

    private JSONObject call(String name, String json) throws Exception {
        bridge.onNativeMethodCall("v1", name, json);
        shadowOf(Looper.getMainLooper()).idle();
        String js = webView.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:cb('"));
        return new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2).replace("\\\\", "\\"));
    }

    @Test
    public void theDialogPageSetsTouchOutsideAndItsHeightAndABadValueFails() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig(ApplicationProvider.getApplicationContext(), "1", false, "", "", "",
                null, false, false, null, true, whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/web/jump?url=" + Uri.encode("https://m.trusted.test/half.html")).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        layout = find(page.getWindow().getDecorView());
        webView = shadowOf(layout.getWebView());
        bridge = (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");

        // Outside a dialog layout both abilities refuse.
        assertEquals("-1", call("closeOnTouchOutside", "{\"callback\":\"cb\",\"enabled\":\"0\"}").getString("code"));

        // The container shown as the content of the half-screen dialog layout.
        ((ViewGroup) layout.getParent()).removeView(layout);
        DialogStyleLayout dialog = new DialogStyleLayout(page);
        dialog.setContentView(layout);
        page.addContentView(dialog, new ViewGroup.LayoutParams(-1, -1));

        assertEquals("0", call("closeOnTouchOutside", "{\"callback\":\"cb\",\"enabled\":\"0\"}").getString("code"));
        assertFalse(dialog.getOutsideTouchable());
        assertEquals("-1", call("closeOnTouchOutside", "{\"callback\":\"cb\",\"enabled\":\"yes\"}").getString("code"));
        assertFalse(dialog.getOutsideTouchable());

        assertEquals("0", call("updateHalfWebView", "{\"callback\":\"cb\",\"wvHeightRate\":0.5,\"wvBgColor\":\"00BBFF\"}").getString("code"));
        assertEquals(0.5F, dialog.getDialogStyle().heightRatio, 0.0001F);
        assertEquals(0xFF00BBFF, dialog.getDialogStyle().shadowColor);
        assertEquals("-1", call("updateHalfWebView", "{\"callback\":\"cb\",\"wvHeightRate\":1.2}").getString("code"));
        assertEquals(0.5F, dialog.getDialogStyle().heightRatio, 0.0001F);
    }
}
