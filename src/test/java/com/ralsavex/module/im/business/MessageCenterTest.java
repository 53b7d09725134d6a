package com.ralsavex.module.im.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.module.im.business.selectContacts.view.SelectContactsFragment;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.core.model.MessageModel;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.module.im.business.contacts.bravo.ContactsListAdapterBravo;
import com.ralsavex.module.im.business.contacts.bravo.MessageCenterFragmentBravo;
import com.ralsavex.module.im.business.followerMsg.FollowerMsgAdapter;
import com.ralsavex.module.im.business.followerMsg.FollowerMsgFragment;
import com.ralsavex.module.im.business.sysmsg.SystemMessageAdapter;
import com.ralsavex.module.im.business.sysmsg.SystemMessageFragment;
import com.ralsavex.module.im.view.TimeSelectView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshRecyclerView;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.router.UrlRouter;
import core.lib.imsdk.client.db.MessageStore;
import stubs.im.ChatServer;
import stubs.server.HunterServer;
import stubs.server.MessageCenter;

/**
 * The message center's pages: the message center (which has the signed-in user connected to the chat
 * server stand-in) lists the conversations with their unread counts, and a conversation's count falls
 * once it is read, with an unread chat and notifications off it offers the grant-notification dialog, and select contacts sends the shared goods to the contact chosen; on the backend stand-in, system messages and the followed users' new goods list what
 * the server holds, and a poke setting chosen on its page (the time on its period, hour and minute wheels) is saved to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private HunterServer server;
    private ChatServer chat;
    private final ImConnection other = new ImConnection();

    @After
    public void end() throws Exception {
        if (chat != null) {
            ConnectionModel.getInstance().logout();
            other.logout();
            chat.stop();
        }
    }

    @Test
    public void theMessageCenterListsConversationsAndTheirUnreadCountsFallWhenRead() throws Exception {
        startChat();
        ActivityController<JumpingEntrancePublicActivity> controller = Robolectric.buildActivity(JumpingEntrancePublicActivity.class, route("msgCenter")).setup();
        // the message center has the signed-in user connected (main/ApiBradge/apiBradgeCheckIMLogin)
        await(() -> ConnectionModel.getInstance().isConnected());
        MessageModel sender = otherSide(1001);

        sender.sendText(2002, "在吗");
        sender.sendText(2002, "iPhone 13 还在吗");

        MessageCenterFragmentBravo page = (MessageCenterFragmentBravo) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment contacts = page.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) ((LinearLayout) contacts.getView()).getChildAt(1);
        ContactsListAdapterBravo adapter = (ContactsListAdapterBravo) list.getRefreshableView().getWrappedAdapter();
        await(() -> rowOf(adapter, 1001) >= 0 && adapter.getItem(rowOf(adapter, 1001)).getUnreadCount() == 2);

        MessageStore.getInstance().markRead(1001);
        controller.pause().resume();

        await(() -> adapter.getItem(rowOf(adapter, 1001)).getUnreadCount() == 0);
    }

    @Test
    public void withAnUnreadChatAndNotificationsOffTheMessageCenterOffersTheGrantDialog() throws Exception {
        startChat();
        checkImLogin();
        otherSide(1004).sendText(2002, "在吗");
        await(() -> MessageStore.getInstance().queryContacts().stream().anyMatch(c -> "1".equals(c.getUnreadCount())));
        shadowOf((NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        Robolectric.buildActivity(JumpingEntrancePublicActivity.class, route("msgCenter")).setup();

        await(() -> Screens.topDialog() != null);
        assertEquals("开启消息通知", ((TextView) Screens.topDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void selectContactsSendsTheGoodsToTheChosenContactAndReturnsTheMessage() throws Exception {
        startChat();
        checkImLogin();
        otherSide(1003).sendText(2002, "在吗");
        ChatGoodsShareParams share = new ChatGoodsShareParams();
        share.setInfoId("901");
        share.setInfoTitle("iPhone 13");

        SelectContactsFragment page = open(route("selectContacts").putExtra("shareParams", share));
        ContactsListAdapterBravo adapter = (ContactsListAdapterBravo) page.getRecyclerView().getWrappedAdapter();
        await(() -> rowOf(adapter, 1003) >= 0 && page.getRecyclerView().findViewHolderForAdapterPosition(rowOf(adapter, 1003)) != null);
        page.getRecyclerView().findViewHolderForAdapterPosition(rowOf(adapter, 1003)).itemView.performClick();
        await(() -> Screens.topDialog() != null);
        Screens.topDialog().findViewById(R.id.common_dialog_operate_two_btn).performClick();

        await(() -> chat.messages.stream().anyMatch(m -> m.to == 1003));
        ChatServer.Message sent = chat.messages.stream().filter(m -> m.to == 1003).findFirst().get();
        assertEquals("901", sent.msg.getString("goodsId"));
        assertEquals(1, shadowOf(page.getActivity()).getResultCode());
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void selectContactsComingBackIntoViewIsNotLeftLoadingMore() throws Exception {
        startChat();
        checkImLogin();
        ChatGoodsShareParams share = new ChatGoodsShareParams();
        share.setInfoId("901");
        ActivityController<JumpingEntrancePublicActivity> controller = Robolectric.buildActivity(JumpingEntrancePublicActivity.class, route("selectContacts").putExtra("shareParams", share)).setup();
        await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        SelectContactsFragment page = (SelectContactsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        controller.pause().resume();

        assertFalse(page.loadingMore);
    }

    @Test
    public void systemMessagesListTheGroupsMessagesNewestFirst() throws Exception {
        start();
        server.state.systemMessages.add(new MessageCenter.SystemMessage(7, 1, 1000, 1, "订单已发货", "点击查看", null, null));
        server.state.systemMessages.add(new MessageCenter.SystemMessage(7, 2, 2000, 1, "验机报告已出", "点击查看", null, null));
        server.state.systemMessages.add(new MessageCenter.SystemMessage(8, 3, 3000, 1, "别的分组", "", null, null));

        SystemMessageFragment page = openSystemMessages(7L);

        SystemMessageAdapter adapter = (SystemMessageAdapter) page.getRecyclerView().getWrappedAdapter();
        await(() -> adapter.getItemCount() == 2);
        assertEquals("验机报告已出", adapter.getItem(0).getSubTitle());
        assertEquals("订单已发货", adapter.getItem(1).getSubTitle());
    }

    @Test
    public void systemMessagesShowTheNoMoreFooterAfterTheLastPage() throws Exception {
        start();
        for (int i = 1; i <= 22; i++) {
            server.state.systemMessages.add(new MessageCenter.SystemMessage(9, i, i * 1000L, 1, "消息" + i, "", null, null));
        }
        SystemMessageFragment page = openSystemMessages(9L);
        SystemMessageAdapter adapter = (SystemMessageAdapter) page.getRecyclerView().getWrappedAdapter();
        await(() -> adapter.getItemCount() == 20);

        await(() -> {
            page.getRecyclerView().scrollBy(0, 100_000);
            shadowOf(Looper.getMainLooper()).idle();
            return adapter.getItemCount() == 22;
        });

        assertEquals(View.VISIBLE, page.stateView.noDataView.getVisibility());
    }

    @Test
    public void followerMessagesListTheFollowedUsersNewGoods() throws Exception {
        start();
        long now = System.currentTimeMillis();
        server.state.followerGoods.add(new MessageCenter.FollowerGoods("11", "小王", "901", "iPhone 13", now - 60_000));
        server.state.followerGoods.add(new MessageCenter.FollowerGoods("12", "小李", "902", "华为 P50", now - 120_000));

        FollowerMsgFragment page = open(route("followerMsgList"));

        FollowerMsgAdapter adapter = (FollowerMsgAdapter) page.getRecyclerView().getWrappedAdapter();
        await(() -> adapter.getItemCount() == 2);
        assertEquals("iPhone 13", adapter.getGoods(0).goodsInfo.title);
        assertEquals("小李", adapter.getGoods(1).userInfo.nickName);
    }

    @Test
    public void aPokeSettingIsSavedToTheServer() throws Exception {
        start();
        ServerLogin.logIn(server, "13800001111");
        server.state.pokeReasons.put("r1", "该发货了");

        Fragment page = open(route("pokeSetting").putExtra("receiverUid", "1001").putExtra("sendee", "卖家小王"));
        pick(page, R.id.layout_remind_reason, 0);
        pickTime(page, 2, 9, 6);
        assertEquals("明天 09:30", ((TextView) page.getView().findViewById(R.id.tv_remind_time)).getText().toString());
        page.getView().findViewById(R.id.system_phone).performClick();
        page.getView().findViewById(R.id.send).performClick();

        await(() -> !server.state.pokeSettings.isEmpty());
        MessageCenter.PokeSetting saved = server.state.pokeSettings.get(0);
        assertEquals("1001", saved.receiverUid);
        assertEquals("r1", saved.reasonId);
        assertEquals("明天 09:30", saved.time);
        assertEquals("phone", saved.remindWay);
    }

    private void start() throws Exception {
        server = HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
    }

    /** The chat server stand-in with the app's user 2002 signed in (not yet connected). */
    private void startChat() throws Exception {
        start();
        chat = ChatServer.start();
        UserLoginInfo.getInstance().setUID("2002");
        UserLoginInfo.getInstance().setPPU("ppu-b");
    }

    /** The app's user connected the way the message center connects it (main/ApiBradge/apiBradgeCheckIMLogin). */
    private static void checkImLogin() throws InterruptedException {
        ApiRequest checkIm = ApiDispatcher.getInstance().newRequest();
        checkIm.module = "main";
        checkIm.controller = "ApiBradge";
        checkIm.action = "apiBradgeCheckIMLogin";
        checkIm.send(null);
        await(() -> ConnectionModel.getInstance().isConnected());
    }

    /** Another user connected to the chat server. */
    private MessageModel otherSide(long uid) throws Exception {
        MessageModel sender = new MessageModel(other, new MessageStore());
        other.login(uid, "ppu-a");
        await(other::isValid);
        return sender;
    }

    private static int rowOf(ContactsListAdapterBravo adapter, long uid) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    private static Intent route(String pageType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.newRoute().setTradeLine("core").setPageType(pageType).setAction("jump").navigate(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    /** The system messages page of the group. */
    private static SystemMessageFragment openSystemMessages(long groupId) throws Exception {
        return open(new JumpingEntrancePublicActivity.Builder()
                .init(ApplicationProvider.getApplicationContext(), SystemMessageFragment.class).setNeedLogin(false).build()
                .putExtra("groupId", groupId));
    }

    private static <T extends Fragment> T open(Intent intent) throws Exception {
        JumpingEntrancePublicActivity activity = Robolectric.buildActivity(JumpingEntrancePublicActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the row (again while what it lists is still coming) and picks the item of the list dialog it opens. */
    private static void pick(Fragment page, int row, int item) throws InterruptedException {
        await(() -> {
            page.getView().findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing();
        });
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the time row and drags the picker's period, hour and minute wheels up by the given rows, then confirms. */
    private static void pickTime(Fragment page, int... rows) {
        page.getView().findViewById(R.id.layout_remind_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TimeSelectView picker = (TimeSelectView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < rows.length; i++) {
            View wheel = picker.getChildAt(i);
            float y = wheel.getHeight() / 2f;
            float to = y - rows[i] * wheel.getHeight() / 5f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", Launcher.waitFor(condition, 15_000));
    }
}
