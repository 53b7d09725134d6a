package com.ralsavex.huntersopentandard.business.launch;

import static com.ralsavex.huntersopentandard.business.launch.Launcher.click;
import static com.ralsavex.huntersopentandard.business.launch.Launcher.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.fragment.LaunchContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A start before consent (the guide seen) shows the consent dialog; agreeing goes on to the splash and its countdown. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAgreeTest {

    @Test
    public void agreeingGoesOnToTheSplashAndItsCountdown() throws InterruptedException {
        Launcher.guideSeen();
        LaunchActivity activity = Launcher.start().get();
        Dialog consent = Screens.topDialog();
        assertNotNull("the consent dialog shows on a first start", consent);
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains(text(R.string.privacy_policy_dialog_title)));
        assertTrue(texts.contains(text(R.string.privacy_policy_dialog_agree)));

        click(consent, R.id.tv_negative);

        assertFalse("the dialog closes", consent.isShowing());
        assertTrue("the splash shows", activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LaunchContainerFragment);
        assertFalse(activity.isFinishing());
        // The default splash counts down one second, then hands on to the main page.
        assertTrue("the countdown ends the splash", Launcher.waitFor(activity::isFinishing, 5000));
    }
}
