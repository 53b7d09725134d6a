package com.ralsavex.huntersopentandard.business.launch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.fragment.LaunchContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A start after consent was given (as the app stores it) goes straight to the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchConsentGivenTest {

    @Test
    public void aStartWithConsentGivenGoesStraightToTheSplash() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt("key_privacy_policy_auth_state", 1).commit();

        Launcher.guideSeen();
        LaunchActivity activity = Launcher.start().get();

        assertNull("no consent dialog", Screens.topDialog());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LaunchContainerFragment);
        assertTrue("the countdown ends the splash", Launcher.waitFor(activity::isFinishing, 5000));
    }
}
