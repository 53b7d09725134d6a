package com.ralsavex.huntersopentandard.business.check.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.check.activity.AndroidCheckReportActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.UrlRouter;
import stubs.server.HunterServer;

/** A logged-in user with checks left types an IMEI the server has a report for: the report page opens with it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidCheckReportTest {

    @Test
    public void aValidImeiOpensItsReport() throws Exception {
        HunterServer server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        ServerLogin.logIn(server, "13700137001");

        Intent report = AndroidCheckTest.check((Application) UrlRouter.appContext, server, AndroidCheckTest.androidTab(), AndroidCheckTest.IMEI);

        assertNotNull("the report page opens", report);
        assertEquals(AndroidCheckReportActivity.class.getName(), report.getComponent().getClassName());
        AndroidCheckReportActivity page = Robolectric.buildActivity(AndroidCheckReportActivity.class, report).setup().get();
        assertTrue("it shows the report", Launcher.waitFor(() -> Screens.texts(page).toString().contains("华为 Mate 40"), 5000));
    }
}
