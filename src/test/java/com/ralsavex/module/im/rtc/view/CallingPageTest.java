package com.ralsavex.module.im.rtc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.common.im.core.rtc.CallManager;
import app.router.UrlRouter;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The calling page opened by its route: the other side accepts or refuses the call. */
@RunWith(RobolectricTestRunner.class)
public class CallingPageTest {

    private CallingActivity openCall(String targetUid) throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        // the ringback tone: the test device plays any sound it is given
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/callingPage/jump?targetUid=" + targetUid + "&userName=Li").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CallingActivity page = Robolectric.buildActivity(CallingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theOtherSideAcceptsAndTheCallConnects() throws Exception {
        CallingActivity page = openCall("u2");
        assertTrue(CallManager.getInstance().isCallingWith("u2"));

        ZZRTCManagerProxy.getInstance().remoteAccept();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CallManager.getInstance().isConnected());
        assertEquals("00:00", ((TextView) page.findViewById(R.id.status_text)).getText().toString());

        ZZRTCManagerProxy.getInstance().remoteHangup(106, "通话结束");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOtherSideRefusesAndThePageEndsWithItsMessage() throws Exception {
        CallingActivity page = openCall("u3");

        ZZRTCManagerProxy.getInstance().remoteRefuse(103, "对方已拒绝");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertFalse(CallManager.getInstance().isCalling());
    }
}
