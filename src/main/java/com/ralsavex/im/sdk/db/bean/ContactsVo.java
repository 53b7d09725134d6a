package com.ralsavex.im.sdk.db.bean;

/**
 * 会话列表的DB数据（一行一个联系人）。数值以字符串保存，读取方自行解析。
 */
public class ContactsVo {
    private String uid;
    private String unreadCount;
    private String time;
    private String type;
    /** "1"为置顶 */
    private String stickyTopMark;
    private String stickyTopOperationTime;
    private String infoId;
    private String coterieId;
    /** 草稿 */
    private String draft;
    /** 预留字段，留言/点赞会话存放摘要 */
    private String reserve1;
    private MessageVo latestMessage;
    private SmMessageVo latestSmMessage;
    private SystemMessageVo latestSysMsg;

    public String getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = String.valueOf(uid);
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = String.valueOf(unreadCount);
    }

    public String getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = String.valueOf(time);
    }

    public String getType() {
        return type;
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    public String getStickyTopMark() {
        return stickyTopMark;
    }

    public String getStickyTopOperationTime() {
        return stickyTopOperationTime;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public String getDraft() {
        return draft;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public MessageVo getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageVo latestMessage) {
        this.latestMessage = latestMessage;
    }

    public SmMessageVo getLatestSmMessage() {
        return latestSmMessage;
    }

    public SystemMessageVo getLatestSysMsg() {
        return latestSysMsg;
    }
}
