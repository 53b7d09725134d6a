package com.ralsavex.huntersopentandard.log.trace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dortefen.lego.service.LegoSendAndWriteService;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.media.takepicture.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.log.upload.LogUploader;
import app.log.upload.LogWriter;
import lego.client.LegoManager;
import stubs.server.HunterServer;
import stubs.server.Tracking;

/**
 * A page's event (the camera page records its camera info as it opens) is written to the action
 * log the app's boot set up and, with the send interval passed, goes to the log collector.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {

    @Test
    public void aPagesEventReachesTheLogCollector() throws Exception {
        HunterServer server = HunterServer.start();
        // A fresh process: the lego singletons start empty.
        LegoManager.instance = null;
        LogUploader.instance = null;
        LogWriter.instance = null;
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Application app = ApplicationProvider.getApplicationContext();
        app.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE).edit()
                .putLong("actionlog_sendlog_time", System.currentTimeMillis() - 121000L).commit();

        Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class).putExtra("maxCapture", 9)).setup();

        ServiceController<LegoSendAndWriteService> service = Robolectric.buildService(LegoSendAndWriteService.class).create();
        int startId = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (LegoSendAndWriteService.class.getName().equals(i.getComponent().getClassName())) {
                service.withIntent(i).startCommand(0, ++startId);
                shadowOf(service.get().looper).idle();
            }
        }
        assertTrue(Launcher.waitFor(() -> {
            for (Tracking.Record r : server.state.logRecords) {
                if (r.path.equals("/v1/coke") && "CameraActivity".equals(r.pageType()) && "CameraInfo".equals(r.actionType())) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }
}
