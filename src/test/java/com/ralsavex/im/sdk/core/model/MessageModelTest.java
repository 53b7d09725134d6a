package com.ralsavex.im.sdk.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.status.SendStatusChecker;
import stubs.im.ChatServer;

/**
 * Two users' clients on the chat server stand-in: the app's client, connected by the login pages' "loginImRemote"
 * event, receives a text the other sends; a send with the server down fails;
 * the connection comes back when the server does.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageModelTest {

    private final List<MessageVo> seen = new CopyOnWriteArrayList<>();
    private final MessageStore.Listener listener = seen::add;
    private final ImConnection other = new ImConnection();
    private ChatServer server;

    @After
    public void end() throws Exception {
        MessageStore.getInstance().removeListener(listener);
        ConnectionModel.getInstance().logout();
        other.logout();
        server.stop();
    }

    @Test
    public void aTextReachesTheOtherUser() throws Exception {
        server = ChatServer.start();
        MessageStore.getInstance().addListener(listener);
        UserLoginInfo.getInstance().setUID("2002");
        UserLoginInfo.getInstance().setPPU("ppu-b");
        ApiRequest loginIm = ApiDispatcher.getInstance().newRequest();
        loginIm.module = "mainApp";
        loginIm.controller = "loginInfo";
        loginIm.action = "loginImRemote";
        loginIm.send(null);
        MessageModel sender = new MessageModel(other, new MessageStore());
        other.login(1001, "ppu-a");
        await(() -> ConnectionModel.getInstance().isConnected() && other.isValid());

        MessageVo sent = sender.sendText(2002, "还在吗？");

        await(() -> seen.stream().anyMatch(m -> "还在吗？".equals(m.getTextContent())));
        MessageVo got = seen.get(0);
        assertTrue(got.getIsReceived());
        assertEquals(1001L, (long) got.getTargetUid());
        assertEquals("1", MessageStore.getInstance().queryContacts().get(0).getUnreadCount());
        await(() -> sent.getSendStatus() == SendStatusChecker.SUCCESS);
        assertEquals(sent.getServerId(), got.getServerId());

        List<List<MessageVo>> history = new CopyOnWriteArrayList<>();
        MessageModel.getInstance().loadHistory(1001, 0, 20, history::add);
        await(() -> !history.isEmpty());
        assertEquals(1, history.get(0).size());
        assertEquals(got.getClientId(), history.get(0).get(0).getClientId());
    }

    @Test
    public void aSendWhileTheServerIsDownFails() throws Exception {
        server = ChatServer.start();
        MessageStore.getInstance().addListener(listener);
        ConnectionModel.getInstance().login(2002, "ppu-b");
        await(() -> ConnectionModel.getInstance().isConnected());
        server.stop();
        await(() -> !ConnectionModel.getInstance().isConnected());

        MessageVo sent = MessageModel.getInstance().sendText(1001, "收到");

        assertEquals(SendStatusChecker.FAILED, (int) sent.getSendStatus());
        await(() -> seen.stream().anyMatch(m -> m == sent && m.getSendStatus() == SendStatusChecker.FAILED));
    }

    @Test
    public void theClientComesBackWithTheServer() throws Exception {
        server = ChatServer.start();
        ConnectionModel.getInstance().login(2002, "ppu-b");
        await(() -> ConnectionModel.getInstance().isConnected());
        server.stop();
        await(() -> !ConnectionModel.getInstance().isConnected());

        server = ChatServer.start();

        await(() -> ConnectionModel.getInstance().isConnected());
        assertTrue(server.isOnline(2002));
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
