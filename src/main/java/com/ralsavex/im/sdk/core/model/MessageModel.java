package com.ralsavex.im.sdk.core.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsavex.im.module.ImConnection;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.id.ClientIdGenerator;
import core.lib.imsdk.client.db.status.SendStatusChecker;

/**
 * 消息的收发：发出的消息先以发送中写入本地存储，服务应答(ack)后为发送成功，连接无效或断开为发送失败；
 * 收到的消息(msg)写入本地存储并通知界面（{@link MessageStore.Listener}）；历史消息向服务拉取并合入本地存储。
 */
public class MessageModel implements ImConnection.Listener {

    /** 文本消息类型 */
    public static final int TYPE_TEXT = 1;

    /**
     * 历史消息的回调（主线程），按时间升序
     */
    public interface HistoryCallback {
        void onHistory(List<MessageVo> messages);
    }

    private static final class HistoryRequest {
        final long targetUid;
        final long beforeTime;
        final int count;
        final HistoryCallback callback;

        HistoryRequest(long targetUid, long beforeTime, int count, HistoryCallback callback) {
            this.targetUid = targetUid;
            this.beforeTime = beforeTime;
            this.count = count;
            this.callback = callback;
        }
    }

    private static volatile MessageModel instance;

    private final ImConnection connection;
    private final MessageStore store;
    /** 等待服务应答的消息，按客户端id */
    private final Map<Long, MessageVo> pending = new ConcurrentHashMap<>();
    private final Map<Integer, HistoryRequest> historyRequests = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessageModel(ImConnection connection, MessageStore store) {
        this.connection = connection;
        this.store = store;
        connection.addListener(this);
    }

    /**
     * 应用的长连接与本地存储上的消息收发
     */
    public static MessageModel getInstance() {
        if (instance == null) {
            synchronized (MessageModel.class) {
                if (instance == null) {
                    instance = new MessageModel(ImConnection.Holder.getInstance(), MessageStore.getInstance());
                }
            }
        }
        return instance;
    }

    public MessageVo sendText(long targetUid, String text) {
        MessageVo messageVo = new MessageVo();
        messageVo.setTargetUid(targetUid);
        messageVo.setType(TYPE_TEXT);
        messageVo.setTextContent(text);
        return send(messageVo);
    }

    /**
     * 发送一条消息（目标uid、类型及内容已填好）；返回的消息行为发送中，连接无效时为发送失败
     */
    public MessageVo send(MessageVo messageVo) {
        markSending(messageVo);
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", "send");
        frame.addProperty("to", messageVo.getTargetUid());
        frame.addProperty("clientId", messageVo.getClientId());
        frame.add("msg", JsonParser.parseString(JsonUtils.toJson(messageVo)));
        pending.put(messageVo.getClientId(), messageVo);
        if (!connection.send(frame)) {
            finish(messageVo.getClientId(), SendStatusChecker.FAILED, 0, 0);
        }
        return messageVo;
    }

    /**
     * 给消息分配客户端id（未有时），标为发送中并存入本地存储；发送前需先上传的消息由此先显示在会话中
     */
    public void markSending(MessageVo messageVo) {
        if (messageVo.getClientId() == null || messageVo.getClientId() <= 0) {
            messageVo.setClientId(ClientIdGenerator.next());
        }
        messageVo.setTime(System.currentTimeMillis());
        messageVo.setIsReceived(false);
        messageVo.setSendStatus(SendStatusChecker.SENDING);
        store.update(messageVo, true, true);
    }

    /**
     * 会话中时间早于beforeTime（不大于0为不限）的最近count条消息；连接无效时回调本地存储中的消息
     */
    public void loadHistory(long targetUid, long beforeTime, int count, HistoryCallback callback) {
        HistoryRequest request = new HistoryRequest(targetUid, beforeTime, count, callback);
        int seq = sequence.incrementAndGet();
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", "history");
        frame.addProperty("seq", seq);
        frame.addProperty("with", targetUid);
        frame.addProperty("before", beforeTime);
        frame.addProperty("count", count);
        historyRequests.put(seq, request);
        if (!connection.send(frame)) {
            answerLocally(historyRequests.remove(seq));
        }
    }

    @Override
    public void onFrame(JsonObject frame) {
        String cmd = frame.has("cmd") ? frame.get("cmd").getAsString() : "";
        switch (cmd) {
            case "ack":
                boolean ok = !frame.has("code") || frame.get("code").getAsInt() == 0;
                finish(frame.get("clientId").getAsLong(), ok ? SendStatusChecker.SUCCESS : SendStatusChecker.FAILED,
                        ok ? frame.get("serverId").getAsLong() : 0, ok ? frame.get("time").getAsLong() : 0);
                break;
            case "msg":
                MessageVo received = toMessageVo(frame);
                if (received != null && store.queryByServerId(received.getTargetUid(), received.getServerId()) == null) {
                    store.update(received, true, true);
                }
                break;
            case "history":
                HistoryRequest request = historyRequests.remove(frame.get("seq").getAsInt());
                if (request != null) {
                    List<MessageVo> result = new ArrayList<>();
                    for (JsonElement item : frame.getAsJsonArray("msgs")) {
                        MessageVo vo = toMessageVo(item.getAsJsonObject());
                        if (vo == null) {
                            continue;
                        }
                        MessageVo stored = store.queryByServerId(vo.getTargetUid(), vo.getServerId());
                        if (stored == null) {
                            store.update(vo, false, false);
                            stored = vo;
                        }
                        result.add(stored);
                    }
                    mainHandler.post(() -> request.callback.onHistory(result));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 断开时等待应答的消息为发送失败，未应答的历史请求回调本地消息
     */
    @Override
    public void onStateChanged(boolean valid) {
        if (valid) {
            return;
        }
        for (Long clientId : new ArrayList<>(pending.keySet())) {
            finish(clientId, SendStatusChecker.FAILED, 0, 0);
        }
        for (Integer seq : new ArrayList<>(historyRequests.keySet())) {
            answerLocally(historyRequests.remove(seq));
        }
    }

    private void finish(long clientId, int sendStatus, long serverId, long time) {
        MessageVo messageVo = pending.remove(clientId);
        if (messageVo == null) {
            return;
        }
        if (serverId > 0) {
            messageVo.setServerId(serverId);
            messageVo.setTime(time);
        }
        messageVo.setSendStatus(sendStatus);
        store.update(messageVo, true, true);
    }

    private void answerLocally(HistoryRequest request) {
        if (request != null) {
            List<MessageVo> local = store.query(request.targetUid, request.beforeTime, request.count);
            mainHandler.post(() -> request.callback.onHistory(local));
        }
    }

    /**
     * 服务下发的一条消息 {from, to, serverId, time, msg} 转为本地消息行；对方为from或to中不是自己的一方
     */
    private MessageVo toMessageVo(JsonObject item) {
        MessageVo messageVo = JsonUtils.fromJson(item.get("msg").toString(), MessageVo.class);
        if (messageVo == null) {
            return null;
        }
        long from = item.get("from").getAsLong();
        boolean isReceived = from != connection.getUid();
        messageVo.setTargetUid(isReceived ? from : item.get("to").getAsLong());
        messageVo.setClientId(ClientIdGenerator.next());
        messageVo.setServerId(item.get("serverId").getAsLong());
        messageVo.setTime(item.get("time").getAsLong());
        messageVo.setIsReceived(isReceived);
        messageVo.setSendStatus(SendStatusChecker.SUCCESS);
        messageVo.setReadStatus(isReceived ? 0 : 1);
        messageVo.setShowStatus(null);
        messageVo.setImgLocalPath(null);
        messageVo.setVideoLocalPath(null);
        messageVo.setVideoLocalPicPath(null);
        return messageVo;
    }
}
