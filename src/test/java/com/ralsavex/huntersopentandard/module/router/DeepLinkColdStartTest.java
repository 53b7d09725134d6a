package com.ralsavex.huntersopentandard.module.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ralsavex.huntersopentandard.business.check.activity.UsageGuideActivity;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A link from outside while the app is not running (a process of its own) starts the app, which then opens the link's page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkColdStartTest {
    @Test
    public void whenTheAppIsNotRunningTheLinkStartsTheAppAndThenOpensItsPage() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        DoAppLaunchActivity trampoline = Robolectric.buildActivity(DoAppLaunchActivity.class, DeepLinks.viewIntent(DeepLinks.LINK)).setup().get();
        Intent launch = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Uri.parse(DeepLinks.LINK), launch.getData());
        assertTrue(trampoline.isFinishing());

        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        assertTrue("the splash ends", Launcher.waitFor(launcher::isFinishing, 5000));
        List<String> pages = DeepLinks.started(launcher);
        assertTrue(pages.toString(), pages.contains(UsageGuideActivity.class.getName()));
    }
}
