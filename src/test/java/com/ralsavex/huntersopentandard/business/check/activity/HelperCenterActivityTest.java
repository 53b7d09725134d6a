package com.ralsavex.huntersopentandard.business.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.router.UrlRouter;
import stubs.server.HunterServer;

/** The check-failure help page (route core/reportReason) lists the reasons the server keeps (feconf hunter-open-report-reason). */
@RunWith(RobolectricTestRunner.class)
public class HelperCenterActivityTest {

    @Test
    public void listsTheReasonsFromTheServer() throws Exception {
        HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.parse("zzhunterstandard://jump/core/reportReason/jump").navigate(caller);

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HelperCenterActivity.class.getName(), intent.getComponent().getClassName());
        HelperCenterActivity page = Robolectric.buildActivity(HelperCenterActivity.class, intent).setup().get();
        assertTrue("the reasons show", Launcher.waitFor(
                () -> Screens.texts(page).containsAll(Arrays.asList("手机未信任电脑", "数据线接触不良", "系统版本过低")), 5000));
    }
}
