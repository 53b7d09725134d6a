/*
 * Represents the single fixed left-messages row. Its uid and type are hard-wired by getter
 * overrides, and its name and icon come from resources. Its unread count is taken from the
 * LeftMsgUnreadCounter singleton at construction. Content travels in the ContactsVo's reserve1
 * field, both when read and when written by generate().
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import lib.common.im.module.DrawableRes;
import lib.common.im.module.StringRes;
import lib.common.im.module.unread.counter.LeftMsgUnreadCounter;
import lib.common.util.helper.AppHelper;

/**
 * 有人给你留言的vo
 */
@Keep
public class LeftMsgContactsItem extends HttpContactsItem {

    /**
     * Fixed uid, returned by getUid() and required by check().
     */
    public static final long UID = 1000;

    private String content;

    /**
     * 获取必须要的参数
     */
    @Nullable
    public static LeftMsgContactsItem getInstance(LastLeftMsgVo obj){
        // Content is the nickname, a colon and the comment, so "nick" and "hi" give "nick:hi".
        // Java string concatenation writes a null part as the text null.
        if(obj == null){
            return null;
        }
        LeftMsgContactsItem leftMsgContactsItem = new LeftMsgContactsItem();
        leftMsgContactsItem.setUid(UID);
        leftMsgContactsItem.setType(ContactsType.TYPE_LEFT_MESSAGE);
        leftMsgContactsItem.setContent(obj.getNickName() + ":" + obj.getComment());
        leftMsgContactsItem.setUnreadCount(LeftMsgUnreadCounter.getInstance().getUnreadCount());
        leftMsgContactsItem.setTime(obj.getTime());
        return leftMsgContactsItem;
    }
    public LeftMsgContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
        content = contactsVo.getReserve1();
        // Replaces the count the base constructor parsed from the ContactsVo with the counter's
        // current value.
        setUnreadCount(LeftMsgUnreadCounter.getInstance().getUnreadCount());
    }
    public LeftMsgContactsItem(){
        setUnreadCount(LeftMsgUnreadCounter.getInstance().getUnreadCount());
    }
    /**
     * Adds content to the base comparison. Uid, type, name and icon are already fixed by this
     * class's overrides.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  LeftMsgContactsItem && super.equals(obj)){
            LeftMsgContactsItem other = (LeftMsgContactsItem)obj;
            return AppHelper.stringUtil().isEqual(getContent(),other.getContent());
        }
        return false;
    }

    @Override
    public ContactsVo generate() {
        ContactsVo contactsVo = new ContactsVo();
        contactsVo.setUid(getUid());
        contactsVo.setType(getType());
        contactsVo.setReserve1(getContent());
        contactsVo.setUnreadCount(getUnreadCount());
        contactsVo.setTime(getTime());
        return contactsVo;
    }

    /**
     * Because getUid and getType are overridden, every instance of this class passes. Any other
     * item passes only if it reports this uid and the left-message type.
     */
    @Nullable
    public static LeftMsgContactsItem check(ContactsItem msg) {
        if(msg != null && msg.getUid() == UID && msg.getType() == ContactsType.TYPE_LEFT_MESSAGE) {
            return (LeftMsgContactsItem) msg;
        }
        return null;
    }

    @Override
    public String getUserName() {
        return AppHelper.resUtil().getString(StringRes.left_messages);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getUserIcon() {
        return "res:///" + DrawableRes.ic_contacts_left_msg;
    }

    @Override
    public long getUid() {
        return UID;
    }

    @Override
    public int getType() {
        return ContactsType.TYPE_LEFT_MESSAGE;
    }

    /**
     * Joins content, an underscore and the time, so "nick:hi" at time 500 gives "nick:hi_500".
     */
    @Override
    public String getUniqueId() {
        return content + "_" + getTime();
    }
}
