package lib.common.im.module.unread.counter;

/**
 * 留言消息的未读数
 */
public class LeftMsgUnreadCounter {
    private static final LeftMsgUnreadCounter INSTANCE = new LeftMsgUnreadCounter();

    private int unreadCount;

    public static LeftMsgUnreadCounter getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
