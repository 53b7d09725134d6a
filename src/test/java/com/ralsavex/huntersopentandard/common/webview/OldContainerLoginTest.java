package com.ralsavex.huntersopentandard.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.page.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginManager;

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
        assertEquals(com.ralsavex.hunter.login.activity.LoginActivity.class.getName(), asked.getComponent().getClassName());

        // the login module's verify page, given what the web page passed, logs in and reports it (login/state/success)
        LoginActivity login = OldContainerTest.open(LoginActivity.class, new Intent(asked).setClass(page.controller.get(), LoginActivity.class)).get();
        ((TextView) login.findViewById(R.id.login_captcha_et_mobile)).setText(PHONE);
        login.findViewById(R.id.login_captcha_tv_send_captcha).performClick();
        assertTrue(Launcher.waitFor(() -> page.server.state.smsCodes.containsKey(PHONE), 5000));
        ((TextView) login.findViewById(R.id.login_captcha_et_captcha)).setText(page.server.state.smsCodes.get(PHONE).code);
        login.findViewById(R.id.ib_read_tip_select).performClick();
        login.findViewById(R.id.login_captcha_btn).performClick();

        assertTrue(Launcher.waitFor(() -> String.valueOf(page.webView.getLastEvaluatedJavascript()).startsWith("cb("), 5000));
        assertEquals("cb(\"0\",\"{\\\"code\\\":\\\"0\\\",\\\"msg\\\":\\\"登录成功\\\",\\\"cookie\\\":\\\"" + LoginManager.getCookie() + "\\\"}\")",
                page.webView.getLastEvaluatedJavascript());
    }
}
