package app.core.im.base.logic.util;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import core.lib.imsdk.client.db.MessageStore;
import lib.common.im.module.unread.counter.LeftMsgUnreadCounter;
import lib.common.im.module.unread.counter.PraiseMsgUnreadCounter;

/**
 * 消息中心的未读数：会话未读数之和、留言/点赞的红点及按会话类型的未读数
 */
public final class UnreadCountHelper {

    private UnreadCountHelper() {
    }

    /**
     * 全部会话的未读消息数
     */
    public static int getUnreadCount() {
        int count = 0;
        for (ContactsVo vo : MessageStore.getInstance().queryContacts()) {
            count += parse(vo.getUnreadCount());
        }
        return count;
    }

    /**
     * 留言或点赞有未读（只显示红点，不计数）
     */
    public static boolean hasUnreadPoint() {
        return LeftMsgUnreadCounter.getInstance().getUnreadCount() > 0 || PraiseMsgUnreadCounter.getInstance().getUnreadCount() > 0;
    }

    /**
     * 有未读的会话：对方uid:未读数，逗号分隔
     */
    public static String getUnreadDetail() {
        StringBuilder sb = new StringBuilder();
        for (ContactsVo vo : MessageStore.getInstance().queryContacts()) {
            if (parse(vo.getUnreadCount()) > 0) {
                sb.append(sb.length() == 0 ? "" : ",").append(vo.getUid()).append(':').append(vo.getUnreadCount());
            }
        }
        return sb.toString();
    }

    /**
     * 该来源的会话的未读消息数：zz002为与用户的私信（会话类型1），zz004_local为系统消息（会话类型2）
     */
    public static int getUnreadCountByType(String type) {
        String contactType = "zz002".equals(type) ? "1" : "zz004_local".equals(type) ? "2" : null;
        int count = 0;
        for (ContactsVo vo : MessageStore.getInstance().queryContacts()) {
            if (contactType != null && contactType.equals(vo.getType())) {
                count += parse(vo.getUnreadCount());
            }
        }
        return count;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
