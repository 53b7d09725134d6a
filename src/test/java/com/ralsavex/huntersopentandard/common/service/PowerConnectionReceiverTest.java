package com.ralsavex.huntersopentandard.common.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The manifest's receiver gets the power-connected broadcast; that broadcast carries no battery
 * extras, so it logs level and scale -1 and not charging.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {

    @Test
    public void powerConnectedReachesTheReceiver() {
        Context app = ApplicationProvider.getApplicationContext();
        ShadowLog.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("level = -1, scale = -1")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("isCharging = false")));
    }
}
