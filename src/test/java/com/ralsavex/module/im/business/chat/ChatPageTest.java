package com.ralsavex.module.im.business.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.core.model.MessageModel;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.ChatSignIn;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.uilib.vo.ImageViewVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import app.router.UrlRouter;
import core.lib.imsdk.client.db.MessageStore;
import lib.common.net.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import stubs.im.ChatServer;
import stubs.server.HunterServer;

/**
 * The chat page opened by its route for a signed-in user (2002) talking with user 1001 on the chat
 * server stand-in: what is typed is sent and shows, what the other side sends shows, a picture picked
 * from the album is uploaded to the picture host and reaches the other side with its address; an empty text
 * is not sent; a text sent while the server is down shows its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {

    private final ImConnection other = new ImConnection();
    private ChatServer server;
    private ChatFragment page;

    @After
    public void end() throws Exception {
        ConnectionModel.getInstance().logout();
        other.logout();
        server.stop();
    }

    @Test
    public void aTextIsSentAndTheAnswerShows() throws Exception {
        openChat();
        MessageModel sender = ChatSignIn.otherSide(other, 1001);

        send("还在吗？");

        ChatSignIn.await(() -> shown("还在吗？") && !server.messages.isEmpty());
        assertEquals(1001L, server.messages.get(0).to);
        assertEquals("", input().getText().toString());

        sender.sendText(2002, "在的，明天发货");

        ChatSignIn.await(() -> shown("在的，明天发货"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedThenSentWithItsUrl() throws Exception {
        HunterServer pictures = HunterServer.start();
        File photo = File.createTempFile("phone", ".jpg");
        byte[] bytes = new byte[30_000];
        new Random(2).nextBytes(bytes);
        Files.write(photo.toPath(), bytes);
        openChat();
        MessageStore received = new MessageStore();
        ChatSignIn.otherSide(other, 1001, received);
        page.getView().findViewById(R.id.btn_more).performClick();
        page.getView().findViewById(R.id.btn_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        ImageViewVo picked = new ImageViewVo();
        picked.setActualPath(photo.getPath());
        Intent result = new Intent().putParcelableArrayListExtra("dataListWithData", new ArrayList<>(Arrays.asList(picked)));

        shadowOf(page.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK, result);

        ChatSignIn.await(() -> !received.query(2002, 0, 10).isEmpty());
        assertEquals(1, pictures.state.receivedAt("/images/upload").size());
        MessageVo message = received.query(2002, 0, 10).get(0);
        assertEquals(2, (int) message.getType());
        String url = message.getImgUrl();
        assertTrue(url, url.startsWith("https://pic1.static.example/images/"));
        Response served = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute();
        assertArrayEquals(bytes, served.body().bytes());
        ChatMsgImage shown = ChatMsgImage.check(page.chatAdapter.getItem(page.chatAdapter.getCount() - 1));
        assertEquals(photo.getPath(), shown.getImgSourcePath());
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        openChat();
        int before = page.chatAdapter.getCount();

        send("   ");

        assertEquals(before, page.chatAdapter.getCount());
        assertEquals(0, server.messages.size());
        assertEquals("   ", input().getText().toString());
    }

    @Test
    public void aTextSentWhileTheServerIsDownShowsItsRetry() throws Exception {
        openChat();
        server.stop();
        ChatSignIn.await(() -> page.getView().findViewById(R.id.layout_imsdk_fail).getVisibility() == View.VISIBLE);

        send("收到了吗");

        ListView list = page.getView().findViewById(R.id.ptr_listview).findViewById(android.R.id.list);
        int last = page.chatAdapter.getCount() - 1;
        View row = page.chatAdapter.getView(last, null, list);
        assertEquals("收到了吗", page.chatAdapter.getItem(last).getTextContent());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_msg_retry).getVisibility());
    }

    private void openChat() throws Exception {
        server = ChatSignIn.connected();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserBaseVo seller = new UserBaseVo();
        seller.setUserId(1001);
        seller.setUserName("卖家小王");
        UrlRouter.newRoute().setTradeLine("core").setPageType("chat").setAction("jump")
                .putObject("CHAT_USER_INSTANCE", seller).navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("卖家小王", ((android.widget.TextView) page.getView().findViewById(R.id.tv_chat_title)).getText().toString());
    }

    private EditText input() {
        return page.getView().findViewById(R.id.et_reply_text);
    }

    private void send(String text) {
        input().setText(text);
        page.getView().findViewById(R.id.btn_send_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(String text) {
        for (int i = 0; i < page.chatAdapter.getCount(); i++) {
            if (text.equals(page.chatAdapter.getItem(i).getTextContent())) {
                return true;
            }
        }
        return false;
    }

}
