package com.ralsavex.module.im.business.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.module.im.ChatSignIn;
import com.ralsavex.module.im.rtc.view.CallingActivity;
import com.ralsavex.module.zzrtc.ZZRTCManagerProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.common.im.core.rtc.CallManager;
import app.router.UrlRouter;
import stubs.im.ChatServer;

/**
 * The chat page's head and voice button, opened by its route for signed-in user 2002 with user
 * 1001: a user without a name is titled by uid; the voice button, confirmed, opens the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHeadAndCallTest {

    private ChatServer server;
    private ChatFragment page;

    @After
    public void end() throws Exception {
        ConnectionModel.getInstance().logout();
        server.stop();
    }

    @Test
    public void aUserWithoutANameIsTitledByUid() throws Exception {
        openChat(null);

        assertEquals("1001", ((TextView) page.getView().findViewById(R.id.tv_chat_title)).getText().toString());
    }

    @Test
    public void theVoiceButtonConfirmedOpensTheCall() throws Exception {
        openChat("卖家小王");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo()); // the ringback tone

        page.getView().findViewById(R.id.btn_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(page.getActivity()).contains("是否与对方进行语音通话？"));
        TextView confirm = Screens.topDialog().findViewById(R.id.common_dialog_operate_two_btn);
        assertEquals("确认", confirm.getText().toString());
        confirm.performClick();

        Intent call = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
        Robolectric.buildActivity(CallingActivity.class, call).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CallManager.getInstance().isCallingWith("1001"));
        ZZRTCManagerProxy.getInstance().remoteRefuse(103, "对方已拒绝"); // the call ends before the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void openChat(String name) throws Exception {
        server = ChatSignIn.connected();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserBaseVo other = new UserBaseVo();
        other.setUserId(1001);
        other.setUserName(name);
        UrlRouter.newRoute().setTradeLine("core").setPageType("chat").setAction("jump")
                .putObject("CHAT_USER_INSTANCE", other).navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
