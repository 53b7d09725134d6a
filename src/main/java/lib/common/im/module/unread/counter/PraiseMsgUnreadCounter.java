package lib.common.im.module.unread.counter;

/**
 * 点赞消息的未读数
 */
public class PraiseMsgUnreadCounter {
    private static final PraiseMsgUnreadCounter INSTANCE = new PraiseMsgUnreadCounter();

    private int unreadCount;

    public static PraiseMsgUnreadCounter getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
