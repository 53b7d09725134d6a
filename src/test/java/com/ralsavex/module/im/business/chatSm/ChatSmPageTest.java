package com.ralsavex.module.im.business.chatSm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.module.im.ChatSignIn;
import com.ralsavex.module.im.business.chat.view.ChatSmActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.UrlRouter;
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
        server = ChatSignIn.connected();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.newRoute().setTradeLine("core").setPageType("chatSm").setAction("jump")
                .putLong("mUid", 1001L).navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatSmActivity activity = Robolectric.buildActivity(ChatSmActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatSmFragment page = (ChatSmFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        ((EditText) page.getView().findViewById(R.id.et_reply_text)).setText("还在吗？");
        page.getView().findViewById(R.id.btn_send_reply).performClick();
        ChatSignIn.await(() -> shown(page, "还在吗？") && !server.messages.isEmpty());
        assertEquals(1001L, server.messages.get(0).to);

        ChatSignIn.otherSide(other, 1001).sendText(2002, "在的，明天发货");
        ChatSignIn.await(() -> shown(page, "在的，明天发货"));
    }

    private static boolean shown(ChatSmFragment page, String text) {
        for (int i = 0; i < page.chatAdapter.getCount(); i++) {
            if (text.equals(page.chatAdapter.getItem(i).getTextContent())) {
                return true;
            }
        }
        return false;
    }

}
