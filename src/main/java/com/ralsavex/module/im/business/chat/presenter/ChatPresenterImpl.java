package com.ralsavex.module.im.business.chat.presenter;

import android.os.Bundle;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.List;

/**
 * The conversation with the user the page was opened for (route extras CHAT_USER_INSTANCE and
 * CHAT_GOODS_INSTANCE), on the shared BaseChatPresenter; messages carry the route's
 * CHAT_COTERIE_ID, and an incoming message is read at once only while the page shows.
 */
public class ChatPresenterImpl extends BaseChatPresenter implements ChatPresenter {
    private final ChatView view;

    public ChatPresenterImpl(ChatView view) {
        super("chat_draft");
        this.view = view;
    }

    @Override
    public void init(Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        initSession(extras, extras.<UserBaseVo>getParcelable("CHAT_USER_INSTANCE"));
    }

    @Override
    public void loadData() {
        start();
    }

    @Override
    public UserSessionHolder getSession() {
        return session;
    }

    @Override
    public UserSessionHolder getChatInfo() {
        return session;
    }

    @Override
    public void sendPhotos(List<String> photos) {
        sendPhotoPaths(photos);
    }

    @Override
    public void sendVideo(VideoVo videoVo, boolean fromAlbum) {
        sendVideo(videoVo);
    }

    @Override
    public void sendGoodsShare(ChatGoodsShareParams params) {
        sendGoodsCard(params);
    }

    @Override
    public void handleExtraResult(Bundle extras) {
        sendResultText(extras);
    }

    @Override
    public void onItemAction(int type, int position, Object data) {
        resendOnRetry(type, data);
    }

    @Override
    public void onContactCardClick(String status) {
    }

    @Override
    public void onPokeConfirmed(ChatMsgBase chatMsg) {
    }

    @Override
    public void dialPrivatePhone() {
        view.setBusy(false);
    }

    @Override
    public void onVoiceClick() {
        // the call is started from the chat itself: no business code
        view.showVoiceCallConfirm("");
    }

    @Override
    public void reconnect() {
        reconnectIm();
    }

    @Override
    protected boolean isViewGone() {
        return view.hasCancelCallback();
    }

    @Override
    protected void showUser(UserBaseVo user) {
        view.onUserLoaded(user);
    }

    @Override
    protected void showGoods(ChatGoodsVo goods) {
        view.onGoodsInfoLoaded(goods);
    }

    @Override
    protected void showDraft(String draft) {
        view.setInputText(draft);
    }

    @Override
    protected void showHistoryLoaded(int added) {
        view.adjustListScroll(added);
    }

    @Override
    protected void showList(List<ChatMsgBase> list, boolean scrollToBottom) {
        view.updateMessageList(list, scrollToBottom);
    }

    @Override
    protected boolean isListAtBottom() {
        return view.isAtBottom();
    }

    @Override
    protected void showNewMessageHint() {
        view.setNewMessageButtonVisible(true);
    }

    @Override
    protected void showOffline(boolean offline) {
        view.setImOfflineVisible(offline);
    }

    @Override
    protected boolean isPageVisible() {
        return view.isPageVisible();
    }

    @Override
    protected void fillMessage(MessageVo messageVo) {
        messageVo.setCoterieId(session.extraInfo.getString("CHAT_COTERIE_ID"));
    }
}
