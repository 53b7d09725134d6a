package com.ralsavex.huntersopentandard.log.trace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dortefen.lego.service.LegoSendAndWriteService;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.media.takepicture.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's event (the camera page records its camera info as it opens) goes to the action log:
 * the lego service is asked to write it (action 292) under the page's type and action, from where
 * it is batched and sent (LegoUtilTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {

    @Test
    public void aPagesEventIsWrittenToTheActionLog() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Application app = ApplicationProvider.getApplicationContext();
        while (shadowOf(app).getNextStartedService() != null) {
        }

        Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class).putExtra("maxCapture", 9)).setup();

        boolean written = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            written |= LegoSendAndWriteService.class.getName().equals(i.getComponent().getClassName())
                    && i.getIntExtra("action_name", -1) == 292
                    && "CameraActivity".equals(i.getStringExtra("actionlog_pagetype"))
                    && "CameraInfo".equals(i.getStringExtra("actionlog_actiontype"));
        }
        assertTrue(written);
    }
}
