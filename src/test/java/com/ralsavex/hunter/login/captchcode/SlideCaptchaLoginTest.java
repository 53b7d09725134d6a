package com.ralsavex.hunter.login.captchcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;

import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.fragment.LoginFragment;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.router.UrlRouter;
import lib.kit.login.core.LoginIdRes;
import stubs.server.Exchange;
import stubs.server.HunterServer;

/**
 * The slide captcha of the login page, after the app's start: the server asks for it, the page
 * opens it over itself, and the captcha page's result makes the login page send the code.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideCaptchaLoginTest {
    private static final String PHONE = "13800138123";

    @Test
    public void aPassedSlideCaptchaMakesTheLoginPageSendTheCode() throws Exception {
        HunterServer server = HunterServer.start();
        server.state.slideCaptchaPhones.add(PHONE);
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/login/jump").navigate(caller);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        LoginFragment page = (LoginFragment) login.get().getSupportFragmentManager().findFragmentById(LoginIdRes.root_view);

        page.loginMainView.mobileInput.setText(PHONE);
        page.loginMainView.sendCaptchaView.performClick();
        assertTrue("the login page opens the captcha page", Launcher.waitFor(() -> {
            Intent next = shadowOf(login.get()).peekNextStartedActivity();
            return next != null && SlideCaptchaContainerActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
        Intent asked = shadowOf(login.get()).getNextStartedActivity();
        // as the system does: the page below pauses, and stops too unless the page on top is translucent
        login.pause();
        SlideCaptchaContainerActivity captcha = Robolectric.buildActivity(SlideCaptchaContainerActivity.class, asked).setup().visible().get();
        TypedArray window = captcha.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        if (!window.getBoolean(0, false)) {
            login.stop();
        }
        window.recycle();

        SlideCaptchaContainerFragment captchaPage = (SlideCaptchaContainerFragment) captcha.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ShadowWebView webView = shadowOf(captchaPage.webContainerLayout.getWebView());
        String url = webView.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://captcha.example/"));
        assertTrue("the server's host list trusts the captcha page",
                Launcher.waitFor(() -> WhiteListManager.getInstance().validate(url).isValid(), 5000));
        ((AbsJsBridge) webView.getJavascriptInterface("nativeBridge")).onNativeMethodCall("v1", "notifySlideResult",
                "{\"callback\":\"cb\",\"isSuccess\":\"1\",\"sessionid\":\"s-1\",\"successtoken\":\"t-1\"}");

        assertTrue("the code is sent", Launcher.waitFor(() -> page.loginMainView.captchaSent, 5000));
        assertTrue(captcha.isFinishing());
        List<Exchange.Request> sends = server.state.receivedAt("/zz/transfer/getvalidationcode");
        Exchange.Request sent = sends.get(sends.size() - 1);
        assertEquals("smsslg", sent.params.get("channel"));
        assertEquals("s-1", sent.params.get("codeid"));
        assertEquals("t-1", sent.params.get("codetoken"));
        assertEquals(server.state.smsCodes.get(PHONE).id, page.loginViewData.getCaptchaID());
    }
}
