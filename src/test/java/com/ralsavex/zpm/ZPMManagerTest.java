package com.ralsavex.zpm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.router.UrlRouter;
import com.ralsavex.huntersopentandard.business.check.activity.UsageGuideActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Page tracking, started at the app's start: a page has its page stack while it lives. */
@RunWith(RobolectricTestRunner.class)
public class ZPMManagerTest {

    @Test
    public void anOpenedPageHasItsPageStackUntilItIsDestroyed() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/UsageGuide/jump?helpPage=1002").navigate(caller);
        ActivityController<UsageGuideActivity> page =
                Robolectric.buildActivity(UsageGuideActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        assertNotNull(ZPMManager.INSTANCE.findActivityPages(page.get()));
        page.pause().stop().destroy();
        assertNull(ZPMManager.INSTANCE.findActivityPages(page.get()));
    }
}
