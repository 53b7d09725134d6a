package com.ralsavex.module.im.rtc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.im.core.rtc.CallManager;
import app.router.UrlRouter;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.im.rtc.view.floatcall.FloatBallService;
import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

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
    public void theOtherSideAcceptsAndTheConnectedCallIsHungUp() throws Exception {
        CallingActivity page = openCall("u2");
        assertTrue(CallManager.getInstance().isCallingWith("u2"));

        ZZRTCManagerProxy.getInstance().remoteAccept();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CallManager.getInstance().isConnected());
        assertEquals("00:00", ((TextView) page.findViewById(R.id.status_text)).getText().toString());
        assertEquals("挂断", ((TextView) page.findViewById(R.id.cancel_text)).getText().toString());

        page.findViewById(R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("hangup", ZZRTCManagerProxy.getInstance().getSentToOtherSide());
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theConnectedCallsButtonsShowTheirPicturesWordsAndTheMuteState() throws Exception {
        CallingActivity page = openCall("u5");
        ZZRTCManagerProxy.getInstance().remoteAccept();
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[]{R.id.zoom_out, R.id.mute_button, R.id.cancel_button, R.id.hands_free_button}) {
            ReceiveCallPageTest.assertArtShown(page.findViewById(id));
        }
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("缩小", "静音", "挂断", "免提")));
        ImageView mute = page.findViewById(R.id.mute_button);
        int unmuted = ((GradientDrawable) mute.getDrawable().getCurrent()).getColor().getDefaultColor();
        mute.performClick();
        assertTrue(mute.isSelected());
        assertNotEquals(unmuted, ((GradientDrawable) mute.getDrawable().getCurrent()).getColor().getDefaultColor());
        page.findViewById(R.id.cancel_button).performClick(); // the call ends before the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void minimisedTheCallWaitsInTheFloatBallThatBringsThePageBack() throws Exception {
        CallingActivity page = openCall("u4");
        ShadowSettings.setCanDrawOverlays(true);

        page.findViewById(R.id.zoom_out).performClick();

        assertTrue(page.isFinishing());
        Intent start;
        do { // the app's other services (the action log's) may have started before the ball
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!FloatBallService.class.getName().equals(start.getComponent().getClassName()));
        FloatBallService ball = Robolectric.buildService(FloatBallService.class, start).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl overlay = Shadow.extract(ball.getSystemService(Context.WINDOW_SERVICE));
        View window = overlay.getViews().get(overlay.getViews().size() - 1); // the newest window: the ball
        assertEquals("等待接听", ((TextView) window.findViewById(R.id.status_text)).getText().toString());
        window.performClick();
        assertEquals(CallingActivity.class.getName(), shadowOf(ball).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(ball).isStoppedBySelf());
        assertTrue(CallManager.getInstance().isCallingWith("u4"));
        ZZRTCManagerProxy.getInstance().remoteRefuse(103, "对方已拒绝"); // the call ends before the next test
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
