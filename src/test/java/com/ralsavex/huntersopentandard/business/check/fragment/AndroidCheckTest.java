package com.ralsavex.huntersopentandard.business.check.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.MainScreenTest;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.check.imei.GetImeiCodeActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.router.UrlRouter;
import stubs.server.HunterServer;

/** The rules of the Android tab's check by IMEI: the daily quota, login, the IMEI typed, an IMEI the server has no report for. */
@RunWith(RobolectricTestRunner.class)
public class AndroidCheckTest {

    /** The IMEI the server holds a report for (stubs/server/check-data.json). */
    static final String IMEI = "861234567890128";
    static final String REPORTS = "/open/hunter_force_api/getAndroidReport";

    private HunterServer server;
    private Application app;

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        app = (Application) UrlRouter.appContext; // where the router starts the report page from
    }

    public static AndroidCheckFragment androidTab() {
        MainActivity main = MainScreenTest.mainScreen();
        main.findViewById(R.id.tv_android).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AndroidCheckFragment) {
                return (AndroidCheckFragment) fragment;
            }
        }
        throw new AssertionError("the Android tab shows");
    }

    /** Types the IMEI, taps the check button and waits for the report page to be started, a toast or the report's answer. */
    static Intent check(Application app, HunterServer server, AndroidCheckFragment tab, String imei) throws InterruptedException {
        ShadowToast.reset();
        int asked = server.state.receivedAt(REPORTS).size();
        tab.imeiInput.setText(imei);
        tab.checkButton.performClick();
        Intent[] next = new Intent[1];
        Launcher.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && !started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                next[0] = started; // (the launch page's own hand-on to the main screen is passed over)
            }
            return next[0] != null || ShadowToast.getTextOfLatestToast() != null
                    || server.state.receivedAt(REPORTS).size() > asked && !tab.getLoadingDialog().isShowing();
        }, 5000);
        return next[0];
    }

    @Test
    public void aUsedUpDailyQuotaStopsTheCheck() throws Exception {
        ServerLogin.logIn(server, "13700137002");
        AndroidCheckFragment tab = androidTab();
        check(app, server, tab, IMEI);
        check(app, server, tab, IMEI);
        int taken = server.state.receivedAt(REPORTS).size();

        assertNull(check(app, server, tab, IMEI));

        assertEquals("您今日的免费查询次数已用完 请明日再继续查询", ShadowToast.getTextOfLatestToast());
        assertEquals("no report is asked for", taken, server.state.receivedAt(REPORTS).size());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        AndroidCheckFragment tab = androidTab();
        int asked = server.state.receivedAt(REPORTS).size();
        tab.imeiInput.setText(IMEI);
        tab.checkButton.performClick();

        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(asked, server.state.receivedAt(REPORTS).size());
    }

    @Test
    public void anEmptyImeiIsRefused() throws Exception {
        ServerLogin.logIn(server, "13700137003");
        AndroidCheckFragment tab = androidTab();
        int asked = server.state.receivedAt(REPORTS).size();

        assertNull(check(app, server, tab, "  "));

        assertEquals("请输入IMEI~", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.state.receivedAt(REPORTS).size());
    }

    @Test
    public void anImeiWithoutAReportShowsTheFailure() throws Exception {
        ServerLogin.logIn(server, "13700137004");

        assertNull(check(app, server, androidTab(), "860000000000000"));

        assertEquals("验机失败，请重试。 未查询到该IMEI的检测报告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraIconOpensTheImeiCodeReader() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the page opens from the app's context, which the start sets once per process: this test's Application
        UrlRouter.appContext = app;
        AndroidCheckFragment tab = androidTab();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        tab.checkIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GetImeiCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("inputCodeViewVisible"));
    }
}
