package com.ralsavex.huntersopentandard.module.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.Exchange;
import stubs.server.HunterServer;
import stubs.server.Upgrade;

/** The debug page shows the build it is and checks for an update with the app's update settings. */
@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {

    private HunterServer server;

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
    }

    @After
    public void stop() {
        server.state.release = null;
    }

    @Test
    public void showsTheBuildAndOffersANewerVersion() throws Exception {
        server.state.release = new Upgrade.Release("1.0.10", false, "修复已知问题", "/apk/1.0.10.apk");
        DebugPageActivity page = Robolectric.buildActivity(DebugPageActivity.class).setup().get();
        String build = ((TextView) page.findViewById(R.id.text)).getText().toString();
        assertTrue(build, build.startsWith("是否64位：true\n是否生产环境：true\nversionName：1.0.7\nversionCode：1000007\n"));

        page.findViewById(R.id.btn_update).performClick();
        assertTrue("the prompt shows", Launcher.waitFor(() -> Screens.topDialog() != null, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Screens.texts(page);
        assertTrue(texts.contains("是否升级到1.0.10版本？"));
        assertTrue(texts.contains("修复已知问题"));
        List<Exchange.Request> sent = server.state.receivedAt("/zz/transfer/queryUpdateRemind");
        assertEquals("1.0.7", sent.get(sent.size() - 1).params.get("versionCode"));
    }
}
