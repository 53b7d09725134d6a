package com.ralsavex.module.im.business.chatSm.presenter;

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
import com.ralsavex.module.im.business.chat.ChatMsgAdapter;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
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
 * The conversation with the main account the page was opened for (route extra mUid, as the
 * sub-merchant message entry opens it, or CHAT_USER_INSTANCE): shows the stored messages and the
 * server's history, sends through the IM client, and shows each new, acknowledged or failed
 * message as the store reports it. The offline bar follows the connection. A draft is kept per user.
 */
public class ChatSmPresenterImpl implements ChatSmPresenter, MessageStore.Listener, ConnectionModel.Listener {
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_FACE = 3;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_LOCATION = 5;
    private static final int TYPE_GOODS = 6;

    private final ChatSmView view;
    private UserSessionHolder session;
    private long targetUid;
    private int shownCount = PAGE_SIZE;
    private final List<ChatMsgBase> messages = new ArrayList<>();
    private boolean loadingHistory;

    public ChatSmPresenterImpl(ChatSmView view) {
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
        GoodsBaseVo goods = extras.getParcelable("CHAT_GOODS_INSTANCE");
        UserBaseVo self = new UserBaseVo();
        self.setUserId(UserSession.getInstance().getUid());
        session = new UserSessionHolder(self, target, goods == null ? new ChatGoodsVo() : new ChatGoodsVo(goods), extras);
        targetUid = target.getUserId();
    }

    @Override
    public void onViewReady() {
        MessageStore.getInstance().addListener(this);
        ConnectionModel.getInstance().addListener(this);
        view.updateUserInfo(session.targetUser);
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
    public boolean isReady() {
        return targetUid > 0;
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
    public void loadHistory(final boolean latest) {
        if (!isReady() || loadingHistory) {
            view.onHistoryLoaded(0);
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
                view.onHistoryLoaded(latest ? 0 : messages.size() - shownBefore);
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
        if (images != null) {
            for (ImageViewVo image : images) {
                sendImage(image.getActualPath(), isOriginal);
            }
        }
    }

    @Override
    public void sendShotPhotos(List<String> photos) {
        if (photos != null) {
            for (String photo : photos) {
                sendImage(photo, false);
            }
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
    public void sendVideo(VideoVo videoVo) {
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
    public void sendLocation(VillageVo villageVo, int mapZoomLevel, String mapThumbnail) {
        if (!isReady() || villageVo == null) {
            return;
        }
        MessageVo messageVo = newMessage(TYPE_LOCATION);
        messageVo.setLocationName(villageVo.getName());
        messageVo.setLocationLat(String.valueOf(villageVo.getLat()));
        messageVo.setLocationLon(String.valueOf(villageVo.getLng()));
        messageVo.setLocationZoom(String.valueOf(mapZoomLevel));
        messageVo.setImgLocalPath(mapThumbnail);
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
    public void sendGoods(ChatGoodsShareParams params) {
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
    public void onResultExtras(Bundle extras) {
        if (extras != null && extras.containsKey("text")) {
            sendText(0, extras.getString("text"));
        }
    }

    /**
     * A tap on a failed message's retry sends it again.
     */
    @Override
    public void onItemClick(int type, int position, Object data) {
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
    public void onContactCardSelected(int position, String isActive) {
    }

    @Override
    public void onCaptchaResult(int resultCode) {
    }

    @Override
    public void reconnectIm() {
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
        boolean atBottom = view.isScrollToBottom();
        showMessages(!received || atBottom);
        if (received && isNew && !atBottom) {
            view.setNewMessageHintVisible(true);
        }
        if (received) {
            MessageStore.getInstance().markRead(targetUid);
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (!view.hasCancelCallback()) {
            view.showImOfflineBar(!connected);
        }
    }

    private MessageVo newMessage(int type) {
        MessageVo messageVo = new MessageVo();
        messageVo.setTargetUid(targetUid);
        messageVo.setType(type);
        if (session.goodsInfo.getGoodsId() != 0) {
            messageVo.setInfoId(String.valueOf(session.goodsInfo.getGoodsId()));
        }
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
        return AppHelper.appUtil().getContext().getSharedPreferences("chat_sm_draft", Context.MODE_PRIVATE);
    }
}
