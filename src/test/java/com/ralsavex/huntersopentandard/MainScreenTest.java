package com.ralsavex.huntersopentandard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.UrlRouter;
import stubs.server.HunterServer;

/** The main screen, opened by its route after the app's start: its two check tabs and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private HunterServer server;

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
    }

    /** Opens core/mainPage by its route. */
    public static MainActivity mainScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/mainPage/jump").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTwoCheckTabsAndADrawerWithTheLoginEntry() {
        MainActivity main = mainScreen();

        assertEquals(Launcher.text(R.string.main_tab_iphone), text(main, R.id.tv_iphone));
        assertEquals(Launcher.text(R.string.main_tab_android), text(main, R.id.tv_android));
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.viewpager)).getAdapter().getItemCount());
        assertEquals("立即登录", text(main, R.id.mobile));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void theDrawersLoginEntryOpensTheLoginPage() {
        MainActivity main = mainScreen();
        main.findViewById(R.id.iv_show_drawer).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.mobile).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUsersDrawerShowsTheirName() throws Exception {
        ServerLogin.logIn(server, "13900139001");

        MainActivity main = mainScreen();

        assertEquals("用户9001", text(main, R.id.mobile));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_logout).getVisibility());
    }
}
