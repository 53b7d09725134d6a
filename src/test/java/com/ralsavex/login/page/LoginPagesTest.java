package com.ralsavex.login.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.login.event.LoginResultEvent;
import com.ralsavex.login.vo.UserLoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.LoginManager;
import app.router.UrlRouter;
import stubs.server.HunterServer;
import stubs.server.Login;

/** The login module's pages opened by their routes after the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    private static final String PHONE = "13900139000";
    private HunterServer server;

    /** The end of a login as the app's pages hear of it. */
    public static class ResultListener {
        LoginResultEvent heard;

        @Subscribe
        public void onResult(LoginResultEvent event) {
            heard = event;
        }
    }

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
    }

    /** Opens the verify page, has the server send a code to PHONE and logs in with it (or with another). */
    private LoginActivity logIn(boolean theCodeSent) throws Exception {
        LoginActivity page = Screens.open("loginVerify", LoginActivity.class);
        ((TextView) page.findViewById(R.id.login_captcha_et_mobile)).setText(PHONE);
        page.findViewById(R.id.login_captcha_tv_send_captcha).performClick();
        assertTrue("the server sent a code", Launcher.waitFor(() -> server.state.smsCodes.containsKey(PHONE), 5000));
        String sent = server.state.smsCodes.get(PHONE).code;
        ((TextView) page.findViewById(R.id.login_captcha_et_captcha)).setText(theCodeSent ? sent : sent.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.ib_read_tip_select).performClick();
        page.findViewById(R.id.login_captcha_btn).performClick();
        return page;
    }

    @Test
    public void loginVerifyLogsInWithTheSmsCodeAndKeepsTheUser() throws Exception {
        LoginActivity page = logIn(true);

        assertTrue("the page closes", Launcher.waitFor(page::isFinishing, 5000));
        Login.Account account = server.state.accounts.get(PHONE);
        assertEquals(account.uid, LoginManager.getInstance().getUid());
        assertEquals(account.ppu, LoginManager.getInstance().getPpu());
        assertEquals(PHONE, UserLoginInfo.getInstance().getMobile());
        assertEquals("the user is bound to the app's channel", "hunter_open", account.channelSign);
    }

    @Test
    public void loginVerifyRefusesAWrongCodeWithTheServersMessage() throws Exception {
        LoginActivity page = logIn(false);

        assertTrue(Launcher.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(page.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void loginWechatWithoutTheWechatAppAsksToInstallIt() throws Exception {
        WeChatLoginActivity page = Screens.open("loginWechat", WeChatLoginActivity.class);
        page.findViewById(R.id.ib_read_tip_select).performClick();
        page.findViewById(R.id.rl_login_btn_layout).performClick();

        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Swiping back off the WeChat login page drops a user still stored: the app hears of no login. */
    @Test
    public void swipingBackOffLoginWechatWithAStoredUserReportsNoLogin() throws Exception {
        ServerLogin.logIn(server, PHONE);
        ResultListener listener = new ResultListener();
        EventBus.getDefault().register(listener);
        WeChatLoginActivity page = Screens.open("loginWechat", WeChatLoginActivity.class);

        page.onBack();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse("the app hears of no login", listener.heard.isSuccess());
        EventBus.getDefault().unregister(listener);
    }
}
