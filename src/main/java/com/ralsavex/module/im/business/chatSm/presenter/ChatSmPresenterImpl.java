package com.ralsavex.module.im.business.chatSm.presenter;

import android.os.Bundle;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.business.chat.presenter.BaseChatPresenter;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import java.util.List;

import lib.common.util.helper.AppHelper;

/**
 * The conversation with the main account the page was opened for (route extra mUid, as the
 * sub-merchant message entry opens it, or CHAT_USER_INSTANCE), on the shared BaseChatPresenter.
 */
public class ChatSmPresenterImpl extends BaseChatPresenter implements ChatSmPresenter {
    private final ChatSmView view;

    public ChatSmPresenterImpl(ChatSmView view) {
        super("chat_sm_draft");
        this.view = view;
    }

    @Override
    public void init(Bundle arguments) {
        Bundle extras = arguments == null ? new Bundle() : arguments;
        UserBaseVo target = extras.getParcelable("CHAT_USER_INSTANCE");
        if (target == null) {
            target = new UserBaseVo();
            // the route carries its values as text
            target.setUserId(AppHelper.parseUtil().parseLong(String.valueOf(extras.get("mUid")), 0L));
        }
        initSession(extras, target);
    }

    @Override
    public void onViewReady() {
        start();
    }

    @Override
    public UserSessionHolder getChatState() {
        return session;
    }

    @Override
    public UserSessionHolder getSessionInfo() {
        return session;
    }

    @Override
    public void sendShotPhotos(List<String> photos) {
        sendPhotoPaths(photos);
    }

    @Override
    public void sendGoods(ChatGoodsShareParams params) {
        sendGoodsCard(params);
    }

    @Override
    public void onResultExtras(Bundle extras) {
        sendResultText(extras);
    }

    @Override
    public void onItemClick(int type, int position, Object data) {
        resendOnRetry(type, data);
    }

    @Override
    public void onContactCardSelected(int position, String isActive) {
    }

    @Override
    protected boolean isViewGone() {
        return view.hasCancelCallback();
    }

    @Override
    protected void showUser(UserBaseVo user) {
        view.updateUserInfo(user);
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
        view.onHistoryLoaded(added);
    }

    @Override
    protected void showList(List<ChatMsgBase> list, boolean scrollToBottom) {
        view.updateMessageList(list, scrollToBottom);
    }

    @Override
    protected boolean isListAtBottom() {
        return view.isScrollToBottom();
    }

    @Override
    protected void showNewMessageHint() {
        view.setNewMessageHintVisible(true);
    }

    @Override
    protected void showOffline(boolean offline) {
        view.showImOfflineBar(offline);
    }
}
