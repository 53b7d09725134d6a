package com.ralsavex.huntersopentandard.business.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralsavex.huntersopentandard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start shows the guide; its button enters the app, and later starts show the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGuideTest {

    @Test
    public void theGuideShowsOnTheFirstStartOnly() {
        Launcher.consentGiven();
        LaunchActivity first = Launcher.start().get();
        View button = first.findViewById(R.id.guide_start_button);
        assertNotNull("the guide shows", button);
        assertTrue(button.isShown());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the guide enters the app", first.isFinishing());

        LaunchActivity second = Launcher.start().get();
        assertNull("no guide after it was seen", second.findViewById(R.id.guide_start_button));
        assertFalse(second.isFinishing());
    }
}
