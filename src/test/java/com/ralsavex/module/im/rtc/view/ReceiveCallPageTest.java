package com.ralsavex.module.im.rtc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.im.core.rtc.CallManager;
import app.router.UrlRouter;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.im.business.chat.ChatActivity;
import com.ralsavex.module.im.rtc.vo.RtcInfoVo;
import com.ralsavex.module.im.rtc.vo.UserInfo;
import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** User 1001 calls: the chat page told of the call opens the receive page, which answers or declines it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCallPageTest {

    private ReceiveCallActivity incomingCall() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Launcher.startAndSettle();
        UserLoginInfo.getInstance().setUID("2002");
        UserLoginInfo.getInstance().setPPU("ppu-b");
        ZZRTCManagerProxy.getInstance().remoteInvite("1001");
        UserBaseVo seller = new UserBaseVo();
        seller.setUserId(1001);
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setName("卖家小王");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.newRoute().setTradeLine("core").setPageType("chat").setAction("jump").putObject("CHAT_USER_INSTANCE", seller)
                .putParcelable("voiceRoomInfo", RtcInfoVo.buildInstance("r1", "1001", user, null, null, "chat")).navigate(caller);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent receive = shadowOf(chat).getNextStartedActivity();
        ReceiveCallActivity page = Robolectric.buildActivity(ReceiveCallActivity.class, receive).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("卖家小王", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        assertTrue(page.findViewById(R.id.accept_button).isEnabled());
        assertTrue(page.findViewById(R.id.refuse_button).isEnabled());
        return page;
    }

    /** A call button shows its picture: on screen, with a drawable laid out at its size. */
    static void assertArtShown(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the page out
        assertTrue(button.isShown());
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
        Drawable art = button instanceof ImageView ? ((ImageView) button).getDrawable() : button.getBackground();
        assertNotNull(art);
        // a picture is laid out at its view's size; a background takes the view's size when drawn
        assertTrue(!(button instanceof ImageView) || !art.getBounds().isEmpty());
    }

    @Test
    public void theAnswerButtonsShowTheirPicturesAndWords() throws Exception {
        ReceiveCallActivity page = incomingCall();

        assertArtShown(page.findViewById(R.id.accept_button));
        assertArtShown(page.findViewById(R.id.refuse_button));
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("接听", "拒绝")));
        page.findViewById(R.id.refuse_button).performClick(); // the call ends before the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void acceptedTheCallConnectsAndHangsUp() throws Exception {
        ReceiveCallActivity page = incomingCall();

        page.findViewById(R.id.accept_button).performClick();
        assertTrue(page.isFinishing());
        Intent calling = shadowOf(page).getNextStartedActivity();
        CallingActivity call = Robolectric.buildActivity(CallingActivity.class, calling).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("accept", ZZRTCManagerProxy.getInstance().getSentToOtherSide());
        assertTrue(CallManager.getInstance().isConnected());
        assertEquals("00:00", ((TextView) call.findViewById(R.id.status_text)).getText().toString());

        ZZRTCManagerProxy.getInstance().remoteHangup(106, "通话结束");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        assertFalse(CallManager.getInstance().isCalling());
    }

    @Test
    public void declinedTheCallerGetsTheRefusal() throws Exception {
        ReceiveCallActivity page = incomingCall();

        page.findViewById(R.id.refuse_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("refuse", ZZRTCManagerProxy.getInstance().getSentToOtherSide());
        assertEquals("已拒绝通话", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertFalse(CallManager.getInstance().isCalling());
    }
}
