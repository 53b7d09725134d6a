package com.ralsavex.module.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.core.model.MessageModel;
import com.ralsavex.login.vo.UserLoginInfo;

import java.util.function.BooleanSupplier;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import core.lib.imsdk.client.db.MessageStore;
import stubs.im.ChatServer;

/**
 * Test setup shared by the chat pages' tests: the app started from its launcher, the chat server
 * stand-in running, and the app's user 2002 signed in and connected to it the way the app logs in
 * to IM (mainApp/loginInfo/loginImRemote); another user on the server sends from a second client.
 */
public final class ChatSignIn {

    private ChatSignIn() {
    }

    public static ChatServer connected() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        ChatServer server = ChatServer.start();
        UserLoginInfo.getInstance().setUID("2002");
        UserLoginInfo.getInstance().setPPU("ppu-b");
        ApiRequest loginIm = ApiDispatcher.getInstance().newRequest();
        loginIm.module = "mainApp";
        loginIm.controller = "loginInfo";
        loginIm.action = "loginImRemote";
        loginIm.send(null);
        await(() -> ConnectionModel.getInstance().isConnected());
        return server;
    }

    /** The other user uid, connected through its own client. */
    public static MessageModel otherSide(ImConnection other, long uid) throws Exception {
        return otherSide(other, uid, new MessageStore());
    }

    /** The same, keeping what that user receives in store. */
    public static MessageModel otherSide(ImConnection other, long uid, MessageStore store) throws Exception {
        MessageModel sender = new MessageModel(other, store);
        other.login(uid, "ppu-a");
        await(other::isValid);
        return sender;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", Launcher.waitFor(condition, 15_000));
    }
}
