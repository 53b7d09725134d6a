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
import org.robolectric.shadows.ShadowProcess;

/** Disagreeing shows the reminder; disagreeing there ends the app without a splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchDisagreeTest {

    @Test
    public void disagreeingShowsTheReminderThenEndsTheApp() {
        LaunchActivity activity = Launcher.start().get();
        click(Screens.topDialog(), R.id.tv_positive);

        Dialog reminder = Screens.topDialog();
        assertNotNull("the reminder shows", reminder);
        assertTrue(Screens.texts(activity).contains(text(R.string.privacy_policy_second_dialog_title)));
        assertFalse(activity.isFinishing());

        click(reminder, R.id.tv_positive);
        assertTrue(activity.isFinishing());
        assertTrue("the process is ended", ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LaunchContainerFragment));
    }
}
