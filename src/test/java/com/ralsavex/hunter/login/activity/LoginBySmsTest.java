package com.ralsavex.hunter.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralsavex.hunter.login.fragment.LoginFragment;
import com.ralsavex.hunter.login.view.LoginMainView;
import com.ralsavex.module.core.ModuleConfig;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.LoginTypeInfoVo;
import com.ralsavex.login.vo.UserLoginInfo;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.login.LoginManager;
import lego.config2.LegoInitializer;
import lib.kit.login.core.LoginIdRes;
import login.model.LoginTypeHolder;
import stubs.server.HunterServer;
import stubs.server.Login;

/**
 * The login page (started by an Intent: the route table is not registered at boot yet) against the
 * server stand-in: a phone and the SMS code the server sent log the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsTest {

    private static final String PHONE = "13800138000";

    /** What the page posts on the bus when it finishes. */
    public static class BusListener {
        LoginTypeInfoVo posted;

        @Subscribe
        public void onLogin(LoginTypeHolder holder) {
            posted = holder.loginTypeInfo;
        }
    }

    private HunterServer server;
    private ActivityController<LoginActivity> controller;
    private LoginFragment page;
    private LoginMainView view;

    @Before
    public void openLoginPage() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = (LoginFragment) controller.get().getSupportFragmentManager().findFragmentById(LoginIdRes.root_view);
        view = page.loginMainView;
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Types the phone, taps "send code" and answers the code the server sent. */
    private String sendCode(String phone) throws InterruptedException {
        view.mobileInput.setText(phone);
        view.sendCaptchaView.performClick();
        assertTrue("the server sent a code", Launcher.waitFor(() -> view.captchaSent, 5000));
        return server.state.smsCodes.get(phone).code;
    }

    private void login(String code) {
        view.captchaInput.setText(code);
        view.loginButton.performClick();
    }

    @Test
    public void aPhoneAndItsSmsCodeLogTheUserIn() throws Exception {
        BusListener bus = new BusListener();
        EventBus.getDefault().register(bus);
        page.readTipSelectButton.performClick();
        login(sendCode(PHONE));

        LoginActivity activity = controller.get();
        assertTrue("the page closes", Launcher.waitFor(activity::isFinishing, 5000));
        Login.Account account = server.state.accounts.get(PHONE);
        assertNotNull("the phone became a user", account);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(account.uid, LoginManager.getInstance().getUid());
        assertEquals(account.ppu, LoginManager.getInstance().getPpu());
        assertEquals(PHONE, UserLoginInfo.getInstance().getMobile());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(LoginActivity.RESULT_CODE_FOR_LOGIN, shadowOf(activity).getResultCode());
        assertTrue("the caller hears of it", ((LoginTypeInfoVo) result.getParcelableExtra(LoginActivity.KEY_FOR_LOGIN_RESULT_VO)).isLoginSuccess());
        assertTrue("the bus hears of it", bus.posted.isLoginSuccess());
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        page.readTipSelectButton.performClick();
        String code = sendCode(PHONE);

        login(code.equals("000000") ? "111111" : "000000");

        assertTrue(Launcher.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(controller.get().isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void theSendButtonCountsDownAMinuteThenSendsAgain() throws Exception {
        int sends = server.state.receivedAt("/zz/transfer/getvalidationcode").size();
        sendCode(PHONE);
        assertFalse(view.sendCaptchaView.isEnabled());
        assertEquals("60s", view.sendCaptchaView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", view.sendCaptchaView.getText().toString());
        assertFalse(view.sendCaptchaView.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("重新获取", view.sendCaptchaView.getText().toString());
        assertTrue(view.sendCaptchaView.isEnabled());
        assertFalse(view.captchaSent);
        sendCode(PHONE);
        assertEquals(sends + 2, server.state.receivedAt("/zz/transfer/getvalidationcode").size());
    }

    @Test
    public void anEmptyPhoneAsksForTheNumber() throws Exception {
        int sends = server.state.receivedAt("/zz/transfer/getvalidationcode").size();
        page.readTipSelectButton.performClick();

        view.mobileInput.setText("");
        view.sendCaptchaView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing is sent", sends, server.state.receivedAt("/zz/transfer/getvalidationcode").size());
    }

    /** The WeChat icon, tapped before the agreement is ticked, asks for it; agreeing goes on. */
    @Test
    public void agreeingInThePrivacyDialogTicksTheBoxAndGoesOnWithWeChat() throws Exception {
        new LegoInitializer().execute(ModuleConfig.builder().setApplication(controller.get().getApplication()).build());
        page.wechatIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.topDialog().findViewById(com.ralsavex.huntersopentandard.R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.readTipSelectButton.isSelected());
        assertFalse("the WeChat tap is replayed after a moment", wechatLogged());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("the WeChat tap goes through", wechatLogged());
        assertNull("and is not asked again", Screens.topDialog());
    }

    private boolean wechatLogged() {
        boolean logged = false;
        Intent started;
        while ((started = shadowOf(controller.get().getApplication()).getNextStartedService()) != null) {
            logged |= "loginByWechatClick".equals(started.getStringExtra("actionlog_actiontype"));
        }
        return logged;
    }

    @Test
    public void withoutTheAgreementTickedNoLoginIsSent() throws Exception {
        int logins = server.state.receivedAt("/zz/transfer/loginBySms").size();
        String code = sendCode(PHONE);

        login(code);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the agreement is asked for", Screens.topDialog());
        assertEquals("no login is sent", logins, server.state.receivedAt("/zz/transfer/loginBySms").size());
        assertFalse(controller.get().isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
