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
import com.ralsavex.module.im.business.chat.ChatMsgAdapter;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.status.SendStatusChecker;
import lib.base.media.upload.ImageUploader;
import lib.common.util.helper.AppHelper;

/**
 * The conversation shared by the chat pages (chat, chatSm): shows the stored messages and the
 * server's history, sends through the IM client, and shows each new, acknowledged or failed
 * message as the store reports it. The offline bar follows the connection. A draft is kept per
 * user. Each page's presenter passes its view's calls through the hooks below.
 */
public abstract class BaseChatPresenter implements MessageStore.Listener, ConnectionModel.Listener {
    /** 每页消息数 */
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_FACE = 3;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_LOCATION = 5;
    private static final int TYPE_GOODS = 6;

    private final String draftPrefs;
    protected UserSessionHolder session;
    protected long targetUid;
    /** 列表中展示的最近消息数 */
    private int shownCount = PAGE_SIZE;
    private final List<ChatMsgBase> messages = new ArrayList<>();
    private boolean loadingHistory;
    /** 上传中的图片消息（clientId）及其上传进度 */
    private final Map<Long, Double> imageProgress = new HashMap<>();

    protected BaseChatPresenter(String draftPrefs) {
        this.draftPrefs = draftPrefs;
    }

    protected abstract boolean isViewGone();

    protected abstract void showUser(UserBaseVo user);

    protected abstract void showGoods(ChatGoodsVo goods);

    protected abstract void showDraft(String draft);

    protected abstract void showHistoryLoaded(int added);

    protected abstract void showList(List<ChatMsgBase> list, boolean scrollToBottom);

    protected abstract boolean isListAtBottom();

    protected abstract void showNewMessageHint();

    protected abstract void showOffline(boolean offline);

    /** Whether a message that arrives now is read at once. */
    protected boolean isPageVisible() {
        return true;
    }

    /** Fills what this page adds to each message it sends. */
    protected void fillMessage(MessageVo messageVo) {
    }

    protected void initSession(Bundle extras, UserBaseVo target) {
        GoodsBaseVo goods = extras.getParcelable("CHAT_GOODS_INSTANCE");
        UserBaseVo self = new UserBaseVo();
        self.setUserId(UserSession.getInstance().getUid());
        session = new UserSessionHolder(self, target == null ? new UserBaseVo() : target,
                goods == null ? new ChatGoodsVo() : new ChatGoodsVo(goods), extras);
        targetUid = session.targetUser.getUserId();
    }

    protected void start() {
        MessageStore.getInstance().addListener(this);
        ConnectionModel.getInstance().addListener(this);
        showUser(session.targetUser);
        if (session.goodsInfo.getGoodsId() != 0) {
            showGoods(session.goodsInfo);
        }
        String draft = drafts().getString(String.valueOf(targetUid), null);
        if (!TextUtils.isEmpty(draft)) {
            showDraft(draft);
        }
        showMessages(true);
        loadHistory(true);
    }

    public boolean isReady() {
        return targetUid > 0;
    }

    /**
     * latest: the newest page from the server; else the page before the oldest message shown.
     */
    public void loadHistory(final boolean latest) {
        if (!isReady() || loadingHistory) {
            showHistoryLoaded(0);
            return;
        }
        loadingHistory = true;
        long before = latest || messages.isEmpty() ? 0 : messages.get(0).getTime();
        MessageModel.getInstance().loadHistory(targetUid, before, PAGE_SIZE, new MessageModel.HistoryCallback() {
            @Override
            public void onHistory(List<MessageVo> result) {
                loadingHistory = false;
                if (isViewGone()) {
                    return;
                }
                int shownBefore = messages.size();
                if (!latest) {
                    shownCount += result.size();
                }
                showMessages(latest);
                showHistoryLoaded(latest ? 0 : messages.size() - shownBefore);
            }
        });
    }

    public boolean sendText(int source, String text) {
        if (!isReady() || text == null || text.trim().isEmpty()) {
            return false;
        }
        MessageVo messageVo = newMessage(MessageModel.TYPE_TEXT);
        messageVo.setTextContent(text);
        send(messageVo);
        return true;
    }

    public void sendImages(List<ImageViewVo> images, boolean isOriginal) {
        if (images == null) {
            return;
        }
        for (ImageViewVo image : images) {
            sendImage(image.getActualPath(), isOriginal);
        }
    }

    protected void sendPhotoPaths(List<String> photos) {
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
        uploadAndSend(messageVo);
    }

    /**
     * The picture goes up through the app's picture uploader first, its row showing as sending
     * with the upload's progress; the message then goes out with the address the upload answered.
     * A failed upload marks the message failed.
     */
    private void uploadAndSend(final MessageVo messageVo) {
        MessageModel.getInstance().markSending(messageVo);
        final long clientId = messageVo.getClientId();
        imageProgress.put(clientId, 0d);
        ImageUploader uploader = new ImageUploader(Collections.singletonList(messageVo.getImgLocalPath()),
                new ImageUploader.UploadListener() {
                    @Override
                    public void startUpload() {
                    }

                    @Override
                    public void update(float progress, int position) {
                    }

                    @Override
                    public void onComplete(String[] results) {
                        imageProgress.remove(clientId);
                        if (results[0] == null) {
                            messageVo.setSendStatus(SendStatusChecker.FAILED);
                            MessageStore.getInstance().update(messageVo, true, true);
                        } else {
                            messageVo.setImgUrl(results[0]);
                            send(messageVo);
                        }
                    }

                    @Override
                    public void onStart(int index) {
                    }

                    @Override
                    public void onSuccess(int index) {
                    }

                    @Override
                    public void onLoadingPercent(int index, float percent) {
                        imageProgress.put(clientId, (double) percent);
                        if (!isViewGone()) {
                            showMessages(isListAtBottom());
                        }
                    }

                    @Override
                    public void onUploadNotwifiCancel() {
                    }
                }, null);
        uploader.setShowDialog(false);
        uploader.start();
    }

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

    protected void sendGoodsCard(ChatGoodsShareParams params) {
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

    protected void sendResultText(Bundle extras) {
        if (extras != null && extras.containsKey("text")) {
            sendText(0, extras.getString("text"));
        }
    }

    /**
     * A tap on a failed message's retry sends it again.
     */
    protected void resendOnRetry(int type, Object data) {
        if (type == ChatMsgAdapter.ACTION_RESEND && data instanceof ChatMsgBase) {
            MessageVo messageVo = ((ChatMsgBase) data).getMessageVo();
            if (messageVo != null && messageVo.getSendStatus() != null
                    && messageVo.getSendStatus() == SendStatusChecker.FAILED) {
                if (messageVo.getType() != null && messageVo.getType() == TYPE_IMAGE
                        && TextUtils.isEmpty(messageVo.getImgUrl())) {
                    uploadAndSend(messageVo);
                } else {
                    send(messageVo);
                }
            }
        }
    }

    public void onBlockChanged(boolean blocked) {
        session.goodsInfo.setBlockOpposite(blocked);
    }

    public void onCaptchaResult(int resultCode) {
    }

    public void reconnectIm() {
        ConnectionModel.getInstance().reconnect();
    }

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

    public boolean onBackPressed() {
        return false;
    }

    public void onStart() {
        if (isReady()) {
            MessageStore.getInstance().markRead(targetUid);
        }
    }

    public void onPause() {
    }

    public void onStop() {
        if (isReady()) {
            MessageStore.getInstance().markRead(targetUid);
        }
    }

    public void destroy() {
        MessageStore.getInstance().removeListener(this);
        ConnectionModel.getInstance().removeListener(this);
    }

    @Override
    public void onMessageChanged(MessageVo messageVo) {
        if (isViewGone() || messageVo.getTargetUid() == null || messageVo.getTargetUid() != targetUid) {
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
        boolean atBottom = isListAtBottom();
        showMessages(!received || atBottom);
        if (received) {
            if (isNew && !atBottom) {
                showNewMessageHint();
            }
            if (isPageVisible()) {
                MessageStore.getInstance().markRead(targetUid);
            }
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (!isViewGone()) {
            showOffline(!connected);
        }
    }

    private MessageVo newMessage(int type) {
        MessageVo messageVo = new MessageVo();
        messageVo.setTargetUid(targetUid);
        messageVo.setType(type);
        if (session.goodsInfo.getGoodsId() != 0) {
            messageVo.setInfoId(String.valueOf(session.goodsInfo.getGoodsId()));
        }
        fillMessage(messageVo);
        return messageVo;
    }

    private void send(MessageVo messageVo) {
        MessageModel.getInstance().send(messageVo);
    }

    private void showMessages(boolean scrollToBottom) {
        messages.clear();
        for (MessageVo row : MessageStore.getInstance().query(targetUid, 0, shownCount)) {
            ChatMsgBase msg = ChatMsgBase.convert(row);
            ChatMsgImage image = ChatMsgImage.check(msg);
            if (image != null && imageProgress.containsKey(image.getClientId())) {
                image.setProgress(imageProgress.get(image.getClientId()));
            }
            if (msg != null) {
                messages.add(msg);
            }
        }
        showList(new ArrayList<>(messages), scrollToBottom);
    }

    private SharedPreferences drafts() {
        return AppHelper.appUtil().getContext().getSharedPreferences(draftPrefs, Context.MODE_PRIVATE);
    }
}
