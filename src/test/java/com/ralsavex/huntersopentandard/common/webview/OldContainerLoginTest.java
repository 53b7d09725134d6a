package com.ralsavex.huntersopentandard.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.hunter.login.fragment.LoginFragment;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginManager;
import lib.kit.login.core.LoginIdRes;

/** The old container's login call: signed out, it opens the login page and answers the page once the login ends. */
@RunWith(RobolectricTestRunner.class)
public class OldContainerLoginTest {
    private static final String PHONE = "13900139001";

    @Test
    public void aLoginCallWhileSignedOutOpensTheLoginPageAndAnswersAfterTheLogin() throws Exception {
        OldContainerTest page = new OldContainerTest();
        page.openThePage();
        page.executeCmd("login", "{\"callback\":\"cb\"}");
        Intent asked = shadowOf(page.controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());

        // the page the container opened (core/login), given what the web page passed, logs in
        LoginFragment login = (LoginFragment) OldContainerTest.open(LoginActivity.class, asked).get()
                .getSupportFragmentManager().findFragmentById(LoginIdRes.root_view);
        login.loginMainView.mobileInput.setText(PHONE);
        login.loginMainView.sendCaptchaView.performClick();
        // the page takes the code's id from the server's answer; a login sent before that is refused
        assertTrue(Launcher.waitFor(() -> login.loginViewData.getCaptchaID() != null, 5000));
        login.loginMainView.captchaInput.setText(page.server.state.smsCodes.get(PHONE).code);
        login.readTipSelectButton.performClick();
        login.loginMainView.loginButton.performClick();

        assertTrue(Launcher.waitFor(() -> String.valueOf(page.webView.getLastEvaluatedJavascript()).startsWith("cb("), 5000));
        assertEquals("cb(\"0\",\"{\\\"code\\\":\\\"0\\\",\\\"msg\\\":\\\"登录成功\\\",\\\"cookie\\\":\\\"" + LoginManager.getCookie() + "\\\"}\")",
                page.webView.getLastEvaluatedJavascript());
    }
}
