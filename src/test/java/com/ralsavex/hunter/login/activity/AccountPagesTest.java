package com.ralsavex.hunter.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.login.fragment.ChangeMobilePhoneFragment;
import com.ralsavex.hunter.login.fragment.ForgetPassWordFragment;
import com.ralsavex.hunter.login.fragment.SetPassWordFragment;
import com.ralsavex.hunter.login.fragment.UserRegisterFragment;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.res.DialogIdRes;
import app.login.LoginManager;
import app.router.UrlRouter;
import stubs.server.Exchange;
import stubs.server.HunterServer;

/**
 * The account pages opened by their routes after the app's start: register, set and forget
 * password (their confirm buttons only check the inputs; the code comes from the server), change
 * the phone number, and logging out from the main screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private static final String PHONE = "13800138000";
    private HunterServer server;

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
    }

    private static <F> F page(FragmentActivity activity, Class<F> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.root_view));
    }

    private void logIn() throws Exception {
        ServerLogin.logIn(server, PHONE);
        UserLoginInfo.getInstance().setMobile(PHONE);
    }

    private List<Exchange.Request> sent(String path) {
        return server.state.receivedAt(path);
    }

    private Exchange.Request last(String path) {
        List<Exchange.Request> requests = sent(path);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void registerSendsACodeAndItsConfirmOnlyChecksTheInput() throws Exception {
        RegisterActivity activity = Screens.open("hunterRegister", RegisterActivity.class);
        UserRegisterFragment page = page(activity, UserRegisterFragment.class);
        page.registerButton.performClick();
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        page.phoneEditText.setText(PHONE);
        page.sendCaptchaText.performClick();
        assertTrue(Launcher.waitFor(() -> page.loginViewData.getCaptchaID() != null, 5000));
        assertEquals(server.state.smsCodes.get(PHONE).id, page.loginViewData.getCaptchaID());
        assertEquals("4", last("/zzopen/getCaptcha").params.get("level"));
        assertEquals("6", last("/zzopen/getCaptcha").params.get("len"));

        page.registerButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        int requests = server.state.received.size();
        page.captchaEditText.setText(server.state.smsCodes.get(PHONE).code);
        page.registerButton.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm sends nothing", requests, server.state.received.size());
    }

    @Test
    public void aCodeTheServerRefusesShowsItsMessageOnTheRegisterPage() throws Exception {
        String refused = "13900139004";
        server.state.refusedCodePhones.put(refused, "发送过于频繁，请稍后再试");
        RegisterActivity activity = Screens.open("hunterRegister", RegisterActivity.class);
        UserRegisterFragment page = page(activity, UserRegisterFragment.class);

        page.phoneEditText.setText(refused);
        page.sendCaptchaText.performClick();
        assertTrue(Launcher.waitFor(() -> "发送过于频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void setPasswordSendsTheCodeToTheBoundPhone() throws Exception {
        logIn();
        SetPassWordActivity activity = Screens.open("setPassword", SetPassWordActivity.class);
        SetPassWordFragment page = page(activity, SetPassWordFragment.class);
        assertEquals("验证当前绑定手机号:" + PHONE, page.currentMobileText.getText().toString());

        page.sendCaptchaButton.performClick();
        assertTrue(Launcher.waitFor(() -> page.loginViewData.getCaptchaID() != null, 5000));
        Exchange.Request request = last("/zzopen/getvalidationcode");
        assertEquals(PHONE, request.params.get("tel"));
        assertEquals("204", request.params.get("action"));
        assertEquals(server.state.smsCodes.get(PHONE).id, page.loginViewData.getCaptchaID());
        assertFalse("the countdown runs", page.sendCaptchaButton.isEnabled());
        page.okButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgetPasswordTakesTheRoutedPhoneAndSendsItACode() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/forgetPassword/jump?phoneNumber=" + PHONE).navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ForgetPassWordActivity activity = Robolectric.buildActivity(ForgetPassWordActivity.class, intent).setup().get();
        ForgetPassWordFragment page = page(activity, ForgetPassWordFragment.class);
        assertEquals(PHONE, page.mobileEdit.getText().toString());

        page.sendCaptchaView.performClick();
        assertTrue(Launcher.waitFor(() -> page.viewData.getCaptchaID() != null, 5000));
        assertEquals("203", last("/zzopen/getvalidationcode").params.get("action"));
        assertEquals(server.state.smsCodes.get(PHONE).id, page.viewData.getCaptchaID());
    }

    @Test
    public void changePhoneChecksTheNumberSendsACodeAndVerifiesIt() throws Exception {
        logIn();
        String next = "13900139002";
        ChangeMobilePhoneActivity activity = Screens.open("changePhoneNumber", ChangeMobilePhoneActivity.class);
        ChangeMobilePhoneFragment page = page(activity, ChangeMobilePhoneFragment.class);
        assertEquals(PHONE, page.tipView.getText().toString());

        page.mobileEdit.setText(next);
        page.sendCaptchaView.performClick();
        assertTrue(Launcher.waitFor(() -> page.captchaId != null, 5000));
        assertEquals(next, last("/zzopen/checkMobile").params.get("mobile"));
        assertEquals("2501", last("/zzopen/getvalidationcode").params.get("action"));

        page.captchaEdit.setText(server.state.smsCodes.get(next).code);
        page.bindButton.performClick();
        assertTrue(Launcher.waitFor(() -> Screens.topDialog() != null
                && Screens.texts(activity).contains(Launcher.text(R.string.ensure_security_change_phone_need_login_auth)), 5000));
        assertFalse("the code is used up", server.state.smsCodes.containsKey(next));
    }

    @Test
    public void aRefusedCodeShowsTheServersMessage() throws Exception {
        logIn();
        String next = "13900139003";
        ChangeMobilePhoneActivity activity = Screens.open("changePhoneNumber", ChangeMobilePhoneActivity.class);
        ChangeMobilePhoneFragment page = page(activity, ChangeMobilePhoneFragment.class);
        page.mobileEdit.setText(next);
        page.sendCaptchaView.performClick();
        assertTrue(Launcher.waitFor(() -> page.captchaId != null, 5000));

        String code = server.state.smsCodes.get(next).code;
        page.captchaEdit.setText(code.equals("000000") ? "111111" : "000000");
        page.bindButton.performClick();
        assertTrue(Launcher.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue("the code stays", server.state.smsCodes.containsKey(next));
    }

    @Test
    public void aBoundNumberIsAskedAboutBeforeAnyCodeIsSent() throws Exception {
        logIn();
        ChangeMobilePhoneActivity activity = Screens.open("changePhoneNumber", ChangeMobilePhoneActivity.class);
        ChangeMobilePhoneFragment page = page(activity, ChangeMobilePhoneFragment.class);
        int sends = sent("/zzopen/getvalidationcode").size();

        page.mobileEdit.setText(PHONE);
        page.sendCaptchaView.performClick();
        assertTrue(Launcher.waitFor(() -> Screens.texts(activity).contains(
                String.format(Launcher.text(R.string.phone_number_has_already_bind), PHONE)), 5000));
        assertEquals(sends, sent("/zzopen/getvalidationcode").size());
    }

    @Test
    public void logOutFromTheDrawerClearsTheUser() throws Exception {
        logIn();
        MainActivity main = Screens.open("mainPage", MainActivity.class);
        View logout = main.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screens.topDialog());
        Launcher.click(Screens.topDialog(), DialogIdRes.common_dialog_operate_two_btn);

        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals("立即登录", ((TextView) main.findViewById(R.id.mobile)).getText().toString());
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void afterALogOutTheNextUserIsNotShownTheLastUsersNumber() throws Exception {
        logIn();
        MainActivity main = Screens.open("mainPage", MainActivity.class);
        main.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.click(Screens.topDialog(), DialogIdRes.common_dialog_operate_two_btn);

        ServerLogin.logIn(server, "13800138001");
        SetPassWordActivity activity = Screens.open("setPassword", SetPassWordActivity.class);
        assertEquals("验证当前绑定手机号:", page(activity, SetPassWordFragment.class).currentMobileText.getText().toString());
    }
}
