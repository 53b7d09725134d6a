package com.ralsavex.huntersopentandard.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.init.ForegroundInitializer;
import com.ralsavex.huntersopentandard.business.check.activity.UsageGuideActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A zzhunterstandard:// link from outside while the app is running opens its route's page at once. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Before
    public void theAppIsRunning() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        // A page past the launch screen is open: the flag ForegroundInitializer's tracker sets then (its
        // lifecycle hook stays with the first test's Application, so the second test of this process sets it here).
        ForegroundInitializer.foreground = true;
    }

    @Test
    public void whenTheAppIsRunningTheLinkOpensItsPageAtOnce() {
        DoAppLaunchActivity trampoline = Robolectric.buildActivity(DoAppLaunchActivity.class, DeepLinks.viewIntent(DeepLinks.LINK)).setup().get();
        assertEquals(List.of(UsageGuideActivity.class.getName()), DeepLinks.started(trampoline));
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        DoAppLaunchActivity trampoline = Robolectric.buildActivity(DoAppLaunchActivity.class,
                DeepLinks.viewIntent("zzhunterstandard://jump/core/noSuchPage/jump")).setup().get();
        assertNull(shadowOf(trampoline).getNextStartedActivity());
        assertTrue(trampoline.isFinishing());
    }
}
