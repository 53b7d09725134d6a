package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

import java.util.Collections;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;
import login.base.BusUtils;
import login.model.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** A page in the web container calls a bridge ability by name and gets its answer through its callback. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerJsBridgeTest {
    private static final String SLIDE = "{\"callback\":\"onSlide\",\"isSuccess\":\"1\",\"sessionid\":\"s1\",\"successtoken\":\"tk\"}";
    private Activity page;
    private ShadowWebView webView;
    private LoginUserInfo posted;

    @Before
    public void startTheApp() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        // The whitelist the container is configured with (the web boot step's config).
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig((Application) ApplicationProvider.getApplicationContext(),
                "1", false, "", "", "", null, false, false, null, true, whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
    }

    @After
    public void dropConfig() {
        WebContainer.config = null;
    }

    @Subscribe
    public void onSlide(LoginUserInfo info) {
        posted = info;
    }

    private AbsJsBridge open(String pageType, String url) throws Exception {
        return open(pageType, url, url);
    }

    /** Opens [url] in the page of [pageType]; [loaded] is what the container then loaded. */
    private AbsJsBridge open(String pageType, String url, String loaded) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/" + pageType + "/jump?url=" + Uri.encode(url)).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebContainerLayout layout = find(page.getWindow().getDecorView());
        webView = shadowOf(layout.getWebView());
        assertEquals(loaded, com.ralsavex.module.webview.page.WebContainerPageTest.untimed(layout.getUrl()));
        // Only @JavascriptInterface methods are reachable from the page's JS.
        assertNotNull(AbsJsBridge.class.getMethod("onNativeMethodCall", String.class, String.class, String.class)
                .getAnnotation(JavascriptInterface.class));
        return (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");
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

    private String call(AbsJsBridge bridge, String version, String name, String json) {
        bridge.onNativeMethodCall(version, name, json);
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    @Test
    public void theSlideCaptchaResultReachesSlideBridgeAndItsCallbackAnswers() throws Exception {
        BusUtils.registerBus(this);
        AbsJsBridge bridge = open("slideCaptcha", "https://m.trusted.test/captcha.html");
        assertEquals("javascript:onSlide('1','')", call(bridge, "v2", "notifySlideResult", SLIDE));
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals("tk", shadowOf(page).getResultIntent().getStringExtra("successToken"));
        // What LoginFragment.onSlideCaptchaSuccess sends the SMS code with.
        assertEquals("s1", posted.title);
        assertEquals("tk", posted.content);
        BusUtils.unregisterBus(this);
    }

    @Test
    public void anUnknownAbilityNameAnswersApiNotFound() throws Exception {
        AbsJsBridge bridge = open("web", "https://m.trusted.test/page.html");
        assertEquals("javascript:onSlide('-2','')", call(bridge, "v2", "noSuchAbility", SLIDE));
        assertEquals("javascript:onSlide('-1','')", call(bridge, "v1", "noSuchAbility", SLIDE));
    }

    @Test
    public void aPageOffTheWhitelistIsNotLoadedButForbiddenAndItsBridgeGetsNoAnswer() throws Exception {
        AbsJsBridge bridge = open("web", "https://elsewhere.test/page.html", "");
        assertNotNull(((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("DomainForbiddenDialog"));
        assertNull(call(bridge, "v2", "notifySlideResult", SLIDE));
        assertEquals(false, page.isFinishing());
    }
}
