package com.ralsavex.login.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.login.vo.VerifyCaptchaLoginResultVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.router.UrlRouter;
import stubs.server.HunterServer;
import stubs.server.Identity;

/**
 * The identity check of a held-back login, opened by its route with the login's answer: the
 * register ticket the server gave logs in the new account, or the server refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyTest {

    private static final String PHONE = "13800138005";
    private HunterServer server;

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
    }

    private IdentityVerifyActivity open(String ticket) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/loginIdentityVerify/jump").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        intent.putExtra("identityVerifyData", new Gson().fromJson("{\"authenticationInfos\":{\"accountInfo\":"
                + "{\"nickname\":\"张三\",\"latestLoginTime\":\"昨天\"}},\"registerInfos\":{\"registerProvisionalTicket\":\""
                + ticket + "\"}}", VerifyCaptchaLoginResultVo.class));
        IdentityVerifyActivity activity = Robolectric.buildActivity(IdentityVerifyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theRegisterTicketTheServerGaveMakesTheAccountThatThenBindsWechat() throws Exception {
        server.state.provisionalTickets.put("t1", new Identity.Ticket(PHONE, true));
        IdentityVerifyActivity page = open("t1");
        page.findViewById(R.id.btn_direct_register).performClick();
        assertTrue(Launcher.waitFor(page::isFinishing, 5000));
        assertEquals(server.state.accounts.get(PHONE).uid, UserLoginInfo.getInstance().getUid());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BindWechatActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTicketTheServerDoesNotKnowIsRefused() throws Exception {
        IdentityVerifyActivity page = open("t-unknown");
        page.findViewById(R.id.btn_direct_register).performClick();
        assertTrue(Launcher.waitFor(() -> "登录凭证已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(UserLoginInfo.getInstance().haveLogged());
        assertFalse(page.isFinishing());
    }
}
