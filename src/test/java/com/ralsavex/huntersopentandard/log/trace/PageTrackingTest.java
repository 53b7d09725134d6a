package com.ralsavex.huntersopentandard.log.trace;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.media.takepicture.CameraActivity;
import com.ralsavex.huntertools.lego.LegoServiceRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HunterServer;

/**
 * A page's event (the camera page records its camera info as it opens) goes to the action log
 * under the page's type and action, and from there to the collector: the app's first events go
 * out at once (later ones in batches, LegoUtilTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {

    @Test
    public void aPagesEventReachesTheCollector() throws Exception {
        HunterServer server = HunterServer.start();
        LegoServiceRunner lego = new LegoServiceRunner();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Application app = ApplicationProvider.getApplicationContext();

        Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class).putExtra("maxCapture", 9)).setup();
        lego.run();

        assertTrue(server.state.logRecords.stream().anyMatch(r -> r.path.equals("/v1/coke")
                && "CameraActivity".equals(r.pageType()) && "CameraInfo".equals(r.actionType())));
    }
}
