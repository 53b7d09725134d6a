package com.ralsavex.module.im.business.chatSm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.core.model.MessageModel;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.im.business.chat.view.ChatSmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.router.UrlRouter;
import core.lib.imsdk.client.db.MessageStore;
import stubs.im.ChatServer;

/**
 * The sub-merchant chat page opened by its route the way the message popup opens it (only the
 * main account's uid, mUid 1001) for signed-in user 2002 on the chat server stand-in: a typed
 * text is sent to 1001 and shows, and what 1001 sends shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSmPageTest {

    private final ImConnection other = new ImConnection();
    private ChatServer server;

    @After
    public void end() throws Exception {
        ConnectionModel.getInstance().logout();
        other.logout();
        server.stop();
    }

    @Test
    public void aTextIsSentAndTheAnswerShows() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        server = ChatServer.start();
        UserLoginInfo.getInstance().setUID("2002");
        UserLoginInfo.getInstance().setPPU("ppu-b");
        ApiRequest loginIm = ApiDispatcher.getInstance().newRequest();
        loginIm.module = "mainApp";
        loginIm.controller = "loginInfo";
        loginIm.action = "loginImRemote";
        loginIm.send(null);
        await(() -> ConnectionModel.getInstance().isConnected());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.newRoute().setTradeLine("core").setPageType("chatSm").setAction("jump")
                .putLong("mUid", 1001L).navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatSmActivity activity = Robolectric.buildActivity(ChatSmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatSmFragment page = (ChatSmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        ((EditText) page.getView().findViewById(R.id.et_reply_text)).setText("还在吗？");
        page.getView().findViewById(R.id.btn_send_reply).performClick();
        await(() -> shown(page, "还在吗？") && !server.messages.isEmpty());
        assertEquals(1001L, server.messages.get(0).to);

        MessageModel sender = new MessageModel(other, new MessageStore());
        other.login(1001, "ppu-a");
        await(other::isValid);
        sender.sendText(2002, "在的，明天发货");
        await(() -> shown(page, "在的，明天发货"));
    }

    private static boolean shown(ChatSmFragment page, String text) {
        for (int i = 0; i < page.chatAdapter.getCount(); i++) {
            if (text.equals(page.chatAdapter.getItem(i).getTextContent())) {
                return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
