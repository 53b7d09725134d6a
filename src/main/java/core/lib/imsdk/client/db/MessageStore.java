package core.lib.imsdk.client.db;

import android.os.Handler;
import android.os.Looper;

import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 本地消息存储，按客户端id保存消息行；会话以对方uid区分，会话列表每个对方一行
 */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();
    /** 会话列表中用户会话的类型 */
    private static final int CONTACT_TYPE_USER = 1;

    /**
     * 消息行变化的监听（主线程）
     */
    public interface Listener {
        void onMessageChanged(MessageVo messageVo);
    }

    private final Map<Long, MessageVo> messages = new LinkedHashMap<>();
    private final Map<Long, ContactsVo> contacts = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized MessageVo queryByClientId(long clientId) {
        return messages.get(clientId);
    }

    /**
     * 写入或覆盖一条消息
     *
     * @param notifyContacts 是否同步更新会话列表（最新消息、时间，新收到的未读消息计入未读数）
     * @param notifyUi       是否通知界面
     */
    public void update(MessageVo messageVo, boolean notifyContacts, boolean notifyUi) {
        if (messageVo == null || messageVo.getClientId() == null) {
            return;
        }
        synchronized (this) {
            boolean isNew = messages.put(messageVo.getClientId(), messageVo) == null;
            if (notifyContacts && messageVo.getTargetUid() != null) {
                ContactsVo contact = contacts.remove(messageVo.getTargetUid());
                if (contact == null) {
                    contact = new ContactsVo();
                    contact.setUid(messageVo.getTargetUid());
                    contact.setType(CONTACT_TYPE_USER);
                    contact.setUnreadCount(0);
                }
                contact.setLatestMessage(messageVo);
                contact.setTime(messageVo.getTime() == null ? 0 : messageVo.getTime());
                if (isNew && Boolean.TRUE.equals(messageVo.getIsReceived())
                        && (messageVo.getReadStatus() == null || messageVo.getReadStatus() == 0)) {
                    contact.setUnreadCount(Integer.parseInt(contact.getUnreadCount()) + 1);
                }
                contacts.put(messageVo.getTargetUid(), contact);
            }
        }
        if (notifyUi) {
            mainHandler.post(() -> {
                for (Listener listener : listeners) {
                    listener.onMessageChanged(messageVo);
                }
            });
        }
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

    /**
     * 会话中服务器id为serverId的消息，没有为null
     */
    public synchronized MessageVo queryByServerId(long sessionId, long serverId) {
        for (MessageVo vo : messages.values()) {
            if (vo.getTargetUid() != null && vo.getTargetUid() == sessionId
                    && vo.getServerId() != null && vo.getServerId() == serverId) {
                return vo;
            }
        }
        return null;
    }

    /**
     * 会话中时间早于beforeTime（不大于0为不限）的最近count条消息，按时间升序
     */
    public synchronized List<MessageVo> query(long sessionId, long beforeTime, int count) {
        List<MessageVo> result = new ArrayList<>();
        for (MessageVo vo : messages.values()) {
            long time = vo.getTime() == null ? 0 : vo.getTime();
            if (vo.getTargetUid() != null && vo.getTargetUid() == sessionId && (beforeTime <= 0 || time < beforeTime)) {
                result.add(vo);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(a.getTime() == null ? 0 : a.getTime(), b.getTime() == null ? 0 : b.getTime()));
        return new ArrayList<>(result.subList(Math.max(0, result.size() - count), result.size()));
    }

    /**
     * 会话列表，最近的在前
     */
    public synchronized List<ContactsVo> queryContacts() {
        List<ContactsVo> result = new ArrayList<>(contacts.values());
        Collections.reverse(result);
        return result;
    }

    /**
     * 会话中收到的消息全部置为已读，未读数清零
     */
    public synchronized void markRead(long sessionId) {
        for (MessageVo vo : messages.values()) {
            if (vo.getTargetUid() != null && vo.getTargetUid() == sessionId && Boolean.TRUE.equals(vo.getIsReceived())) {
                vo.setReadStatus(1);
            }
        }
        ContactsVo contact = contacts.get(sessionId);
        if (contact != null) {
            contact.setUnreadCount(0);
        }
    }
}
