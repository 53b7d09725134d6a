package lib.common.sdk.core.unread;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息各分组的未读数
 */
public class UnreadCounter {
    private static final UnreadCounter INSTANCE = new UnreadCounter();

    private final Map<Long, Integer> counts = new HashMap<>();

    public static UnreadCounter getInstance() {
        return INSTANCE;
    }

    public synchronized int getUnreadCount(long groupId) {
        Integer c = counts.get(groupId);
        return c == null ? 0 : c;
    }
}
