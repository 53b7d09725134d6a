package com.ralsavex.module.im.business.chat.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.core.model.MessageModel;
import com.ralsavex.im.sdk.core.model.UserSession;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.CallbackUtils;
import com.ralsavex.module.im.business.chat.ChatMsgAdapter;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.ArrayList;
import java.util.List;

import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.status.SendStatusChecker;
import lib.common.util.helper.AppHelper;

/**
 * The conversation with the user the page was opened for (route extras CHAT_USER_INSTANCE and
 * CHAT_GOODS_INSTANCE): shows the stored messages and the server's history, sends through the
 * IM client, and shows each new, acknowledged or failed message as the store reports it. The
 * offline bar follows the connection. A draft is kept per user.
 */
public class ChatPresenterImpl implements ChatPresenter, MessageStore.Listener, ConnectionModel.Listener {
    /** 每页消息数 */
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_FACE = 3;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_LOCATION = 5;
    private static final int TYPE_GOODS = 6;

    private final CallbackUtils view;
    private UserSessionHolder session;
    private long targetUid;
    /** 列表中展示的最近消息数 */
    private int shownCount = PAGE_SIZE;
    private final List<ChatMsgBase> messages = new ArrayList<>();
    private boolean loadingHistory;

    public ChatPresenterImpl(CallbackUtils view) {
        this.view = view;
    }

    @Override
    public void init(Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        UserBaseVo target = extras.getParcelable("CHAT_USER_INSTANCE");
        GoodsBaseVo goods = extras.getParcelable("CHAT_GOODS_INSTANCE");
        UserBaseVo self = new UserBaseVo();
        self.setUserId(UserSession.getInstance().getUid());
        session = new UserSessionHolder(self, target == null ? new UserBaseVo() : target,
                goods == null ? new ChatGoodsVo() : new ChatGoodsVo(goods), extras);
        targetUid = session.targetUser.getUserId();
    }

    @Override
    public void loadData() {
        MessageStore.getInstance().addListener(this);
        ConnectionModel.getInstance().addListener(this);
        view.onUserLoaded(session.targetUser);
        if (session.goodsInfo.getGoodsId() != 0) {
            view.onGoodsInfoLoaded(session.goodsInfo);
        }
        String draft = drafts().getString(String.valueOf(targetUid), null);
        if (!TextUtils.isEmpty(draft)) {
            view.setInputText(draft);
        }
        showMessages(true);
        loadHistory(true);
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
    public boolean isReady() {
        return targetUid > 0;
    }

    /**
     * latest: the newest page from the server; else the page before the oldest message shown.
     */
    @Override
    public void loadHistory(final boolean latest) {
        if (!isReady() || loadingHistory) {
            view.adjustListScroll(0);
            return;
        }
        loadingHistory = true;
        long before = latest || messages.isEmpty() ? 0 : messages.get(0).getTime();
        MessageModel.getInstance().loadHistory(targetUid, before, PAGE_SIZE, new MessageModel.HistoryCallback() {
            @Override
            public void onHistory(List<MessageVo> result) {
                loadingHistory = false;
                if (view.hasCancelCallback()) {
                    return;
                }
                int shownBefore = messages.size();
                if (!latest) {
                    shownCount += result.size();
                }
                showMessages(latest);
                view.adjustListScroll(latest ? 0 : messages.size() - shownBefore);
            }
        });
    }

    @Override
    public boolean sendText(int source, String text) {
        if (!isReady() || text == null || text.trim().isEmpty()) {
            return false;
        }
        MessageVo messageVo = newMessage(MessageModel.TYPE_TEXT);
        messageVo.setTextContent(text);
        send(messageVo);
        return true;
    }

    @Override
    public void sendImages(List<ImageViewVo> images, boolean isOriginal) {
        if (images == null) {
            return;
        }
        for (ImageViewVo image : images) {
            sendImage(image.getActualPath(), isOriginal);
        }
    }

    @Override
    public void sendPhotos(List<String> photos) {
        if (photos == null) {
            return;
        }
        for (String photo : photos) {
            sendImage(photo, false);
        }
    }

    private void sendImage(String path, boolean isOriginal) {
        if (!isReady() || TextUtils.isEmpty(path)) {
            return;
        }
        MessageVo messageVo = newMessage(TYPE_IMAGE);
        messageVo.setImgLocalPath(path);
        messageVo.setImgOriginal(isOriginal ? "1" : "0");
        send(messageVo);
    }

    @Override
    public void sendVideo(VideoVo videoVo, boolean fromAlbum) {
        if (!isReady() || videoVo == null) {
            return;
        }
        MessageVo messageVo = newMessage(TYPE_VIDEO);
        messageVo.setVideoLocalPath(videoVo.getVideoLocalPath());
        messageVo.setVideoLocalPicPath(videoVo.getPicLocalPath());
        messageVo.setVideoMd5(videoVo.getVideomd5());
        messageVo.setVideoPicMd5(videoVo.getPicmd5());
        messageVo.setVideoSize(AppHelper.parseUtil().parseLong(videoVo.getVideoSize(), 0L));
        messageVo.setVideoLength(AppHelper.parseUtil().parseLong(videoVo.getRecordTime(), 0L));
        send(messageVo);
    }

    @Override
    public void sendLocation(VillageVo locationInfo, int mapZoomLevel, String mapCapturePath) {
        if (!isReady() || locationInfo == null) {
            return;
        }
        MessageVo messageVo = newMessage(TYPE_LOCATION);
        messageVo.setLocationName(locationInfo.getName());
        messageVo.setLocationLat(String.valueOf(locationInfo.getLat()));
        messageVo.setLocationLon(String.valueOf(locationInfo.getLng()));
        messageVo.setLocationZoom(String.valueOf(mapZoomLevel));
        messageVo.setImgLocalPath(mapCapturePath);
        send(messageVo);
    }

    @Override
    public void sendFace(ChatFaceGroupVo group, ChatFaceVo face) {
        if (!isReady() || group == null || face == null) {
            return;
        }
        MessageVo messageVo = newMessage(TYPE_FACE);
        messageVo.setFaceGid(String.valueOf(group.getGid()));
        messageVo.setFaceSid(String.valueOf(face.getSid()));
        messageVo.setTextContent(face.getName());
        send(messageVo);
    }

    @Override
    public void sendGoodsShare(ChatGoodsShareParams params) {
        if (!isReady() || !ChatGoodsShareParams.isValid(params)) {
            return;
        }
        MessageVo messageVo = newMessage(TYPE_GOODS);
        messageVo.setGoodsId(params.getInfoId());
        messageVo.setGoodsTitle(params.getInfoTitle());
        messageVo.setGoodsPic(params.getInfoPic());
        messageVo.setGoodsPrice(params.getInfoPrice_f());
        messageVo.setGoodsMetric(params.getMetric());
        send(messageVo);
    }

    @Override
    public void handleExtraResult(Bundle extras) {
        if (extras != null && extras.containsKey("text")) {
            sendText(0, extras.getString("text"));
        }
    }

    /**
     * A tap on a failed message's retry sends it again.
     */
    @Override
    public void onItemAction(int type, int position, Object data) {
        if (type == ChatMsgAdapter.ACTION_RESEND && data instanceof ChatMsgBase) {
            MessageVo messageVo = ((ChatMsgBase) data).getMessageVo();
            if (messageVo != null && messageVo.getSendStatus() != null
                    && messageVo.getSendStatus() == SendStatusChecker.FAILED) {
                send(messageVo);
            }
        }
    }

    @Override
    public void onBlockChanged(boolean blocked) {
        session.goodsInfo.setBlockOpposite(blocked);
    }

    @Override
    public void onContactCardClick(String status) {
    }

    @Override
    public void onPokeConfirmed(ChatMsgBase chatMsg) {
    }

    @Override
    public void onCaptchaResult(int resultCode) {
    }

    @Override
    public void dialPrivatePhone() {
        view.setBusy(false);
    }

    @Override
    public void reconnect() {
        ConnectionModel.getInstance().reconnect();
    }

    @Override
    public void saveDraft(String draft) {
        if (targetUid <= 0) {
            return;
        }
        SharedPreferences.Editor editor = drafts().edit();
        if (TextUtils.isEmpty(draft)) {
            editor.remove(String.valueOf(targetUid));
        } else {
            editor.putString(String.valueOf(targetUid), draft);
        }
        editor.apply();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {
        if (isReady()) {
            MessageStore.getInstance().markRead(targetUid);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        if (isReady()) {
            MessageStore.getInstance().markRead(targetUid);
        }
    }

    @Override
    public void destroy() {
        MessageStore.getInstance().removeListener(this);
        ConnectionModel.getInstance().removeListener(this);
    }

    @Override
    public void onMessageChanged(MessageVo messageVo) {
        if (view.hasCancelCallback() || messageVo.getTargetUid() == null || messageVo.getTargetUid() != targetUid) {
            return;
        }
        boolean isNew = true;
        for (ChatMsgBase msg : messages) {
            if (msg.getClientId() == messageVo.getClientId()) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            shownCount++;
        }
        boolean received = messageVo.getIsReceived() != null && messageVo.getIsReceived();
        boolean atBottom = view.isAtBottom();
        showMessages(!received || atBottom);
        if (received) {
            if (isNew && !atBottom) {
                view.setNewMessageButtonVisible(true);
            }
            if (view.isPageVisible()) {
                MessageStore.getInstance().markRead(targetUid);
            }
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (!view.hasCancelCallback()) {
            view.setImOfflineVisible(!connected);
        }
    }

    private MessageVo newMessage(int type) {
        MessageVo messageVo = new MessageVo();
        messageVo.setTargetUid(targetUid);
        messageVo.setType(type);
        if (session.goodsInfo.getGoodsId() != 0) {
            messageVo.setInfoId(String.valueOf(session.goodsInfo.getGoodsId()));
        }
        messageVo.setCoterieId(session.extraInfo.getString("CHAT_COTERIE_ID"));
        return messageVo;
    }

    private void send(MessageVo messageVo) {
        MessageModel.getInstance().send(messageVo);
    }

    private void showMessages(boolean scrollToBottom) {
        messages.clear();
        for (MessageVo row : MessageStore.getInstance().query(targetUid, 0, shownCount)) {
            ChatMsgBase msg = ChatMsgBase.convert(row);
            if (msg != null) {
                messages.add(msg);
            }
        }
        view.updateMessageList(new ArrayList<>(messages), scrollToBottom);
    }

    private static SharedPreferences drafts() {
        return AppHelper.appUtil().getContext().getSharedPreferences("chat_draft", Context.MODE_PRIVATE);
    }
}
