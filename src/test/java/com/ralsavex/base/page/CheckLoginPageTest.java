package com.ralsavex.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.debug.page.DialogStandardFragment;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A login-checked page sends a logged-out user to login with its token; the login page's result
 * for that token decides whether the page stays (logged in) or closes (login left by back).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLoginPageTest {
    private JumpingEntrancePublicActivity page;
    private ActivityController<LoginActivity> login;

    @Before
    public void openACheckedPageLoggedOut() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DialogStandardFragment.startDemo(caller);
        page = Robolectric.buildActivity(JumpingEntrancePublicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue("login opens", Launcher.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 3000));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page.getLoginToken(), intent.getStringExtra(LoginActivity.LOGIN_TOKEN));
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingTheLoginPageClosesThePageThatSentTheUserThere() throws InterruptedException {
        login.get().onBack();
        assertTrue(login.get().isFinishing());
        assertTrue(Launcher.waitFor(page::isFinishing, 3000));
    }

    @Test
    public void aLoginKeepsThePageOpen() throws InterruptedException {
        UserLoginInfo.getInstance().setUID("10001");
        UserLoginInfo.getInstance().setPPU("ppu-10001");
        login.get().finish();
        Launcher.waitFor(page::isFinishing, 1000);
        assertFalse(page.isFinishing());
    }
}
