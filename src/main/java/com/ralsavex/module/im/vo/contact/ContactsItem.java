/*
 * Models one row of the conversation list. getInstance picks a subclass from the ContactsVo type
 * code. The protected constructor parses the ContactsVo's fields into uid, unread count, time,
 * type and pin state, and keeps the raw object for getRaw(). compareTo puts pinned rows first and
 * newer rows first, getKey exposes the uid as the key, and equals compares the displayed fields.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import core.lib.module.chat.util.sort.KeyedComparable;
import lib.common.util.helper.AppHelper;

/**
 * List列表中的的vo(用于显示界面数据展示的vo)
 * 对列表的每项数据的抽象vo
 */
@Keep
public class ContactsItem implements KeyedComparable<ContactsItem> {

    /**
     * 联系人的ID
     */
    private long uid;
    /**
     * 未读消息数量
     */
    private int unreadCount;
    /**
     * 头像的地址
     */
    protected String userIcon;
    protected String userName;

    /**
     * 消息时间
     */
    private long time;

    /**
     * 会话类型
     */
    private int type;

    private boolean isStickyTop;

    private long stickyTopOperationTime;

    private ContactsVo contactsVo;

    public ContactsItem() {
    }

    @Nullable
    public static ContactsItem getInstance(ContactsVo contactsVo){
        if(contactsVo == null){
            return null;
        }
        // The named ContactsType codes get their own subclasses, and codes 2 and 3 map to
        // SystemContactsItem and SmContactsItem. Any other value, including TYPE_TIME_BREAKER,
        // becomes a UserContactsItem.
        switch (AppHelper.parseUtil().intValue(contactsVo.getType())){
            case ContactsType.TYPE_LEFT_MESSAGE:
                return new LeftMsgContactsItem(contactsVo);
            case ContactsType.TYPE_PRAISE_MESSAGE:
                return new PraiseMsgContactsItem(contactsVo);
            case ContactsType.TYPE_COMMON_HTTP_CONTACTS:
                return new CommonHttpContactsItem(contactsVo);
            case ContactsType.TYPE_FOLLOWER_MESSAGE:
                return new FollowerContactsItem(contactsVo);
            case 2:
                return new SystemContactsItem(contactsVo);
            case 3:
                return new SmContactsItem(contactsVo);
            default:
                return new UserContactsItem(contactsVo);
        }
    }

    /**
     * The name and icon are not filled here, so they stay null unless set later or overridden by a
     * subclass getter. The item is pinned only when the mark is exactly "1".
     */
    protected ContactsItem(@NonNull ContactsVo contactsVo) {
        this.contactsVo = contactsVo;
        this.uid = AppHelper.parseUtil().toLong(contactsVo.getUid());
        this.unreadCount = AppHelper.parseUtil().toInt(contactsVo.getUnreadCount());
        this.time = AppHelper.parseUtil().toLong(contactsVo.getTime());
        this.type = AppHelper.parseUtil().intValue(contactsVo.getType());
        this.isStickyTop = "1".equals(contactsVo.getStickyTopMark());
        this.stickyTopOperationTime = AppHelper.parseUtil().toLong(contactsVo.getStickyTopOperationTime());
    }

    /**
     * 是否是同一个uid
     */
    public boolean isSameUid(ContactsItem contacts){
        // Compares uid only. Null gives false.
        return contacts != null && contacts.uid == this.uid;
    }
    public long getUid() {
        return uid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Goes through the getters, so subclass overrides of name, icon, uid and type take part. Pin
     * state and pin time are not compared, so two rows that differ only in pinning are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ContactsItem){
            ContactsItem contactsItem = (ContactsItem)obj;
            return isSameUid(contactsItem)
                    && AppHelper.stringUtil().isEqual(getUserName(),contactsItem.getUserName())
                    && AppHelper.stringUtil().isEqual(getUserIcon(),contactsItem.getUserIcon())
                    && getUnreadCount() == contactsItem.getUnreadCount()
                    && getTime() == contactsItem.getTime()
                    && getType() == contactsItem.getType();
        }
        return false;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isStickyTop() {
        return isStickyTop;
    }

    public void setStickyTop(boolean stickyTop) {
        isStickyTop = stickyTop;
    }

    public long getStickyTopOperationTime() {
        return stickyTopOperationTime;
    }

    public void setStickyTopOperationTime(long stickyTopOperationTime) {
        this.stickyTopOperationTime = stickyTopOperationTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 排序比较：置顶的在前，时间新的在前
     */
    @Override
    public int compareTo(@Nullable ContactsItem o) {
        // A non-null item sorts before null.
        if(o == null){
            return -1;
        }
        // When both rows are pinned, each side's key is the later of its message time and its pin
        // time, and the larger key comes first. Example: this has time 100 and pin 300, giving
        // 300, and the other has time 200 and pin 50, giving 200. Long.compare(200, 300) is -1, so
        // this row comes first.
        if (this.isStickyTop() && o.isStickyTop()) {
            long itemTime = Math.max(this.getTime(), this.getStickyTopOperationTime());
            long targetItemTime = Math.max(o.getTime(), o.getStickyTopOperationTime());
            return Long.compare(targetItemTime, itemTime);
        } else if (this.isStickyTop()) {
            return -1;
        } else if (o.isStickyTop()) {
            return 1;
        }
        // Neither row is pinned, so the newer time comes first. Long.compare avoids the overflow
        // that subtracting the times could cause.
        return Long.compare(o.time, time);
    }

    /**
     * The uid serves as the key.
     */
    @Override
    public long getKey() {
        return getUid();
    }

    /**
     * The ContactsVo given to the constructor. Items built with the no-argument constructor return
     * null.
     */
    public ContactsVo getRaw() {
        return contactsVo;
    }
}
