package core.lib.imsdk.client.db;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地消息存储，按客户端id保存消息行；会话以对方uid区分
 */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    private final Map<Long, MessageVo> messages = new LinkedHashMap<>();

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public synchronized MessageVo queryByClientId(long clientId) {
        return messages.get(clientId);
    }

    /**
     * 写入或覆盖一条消息
     *
     * @param notifyContacts 是否同步更新会话列表（本地存储只保存消息行）
     * @param notifyUi       是否通知界面（本地存储只保存消息行）
     */
    public synchronized void update(MessageVo messageVo, boolean notifyContacts, boolean notifyUi) {
        if (messageVo == null || messageVo.getClientId() == null) {
            return;
        }
        messages.put(messageVo.getClientId(), messageVo);
    }

    /**
     * 会话中是否已有该类型的消息
     */
    public synchronized boolean hasMessageOfType(long sessionId, int type) {
        for (MessageVo vo : messages.values()) {
            if (vo.getTargetUid() != null && vo.getTargetUid() == sessionId
                    && vo.getType() != null && vo.getType() == type) {
                return true;
            }
        }
        return false;
    }
}
