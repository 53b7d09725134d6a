/*
 * Represents the single fixed praise-message row. Its uid 106 and praise type are hard-wired by
 * getter overrides, and its name and icon come from resources. The unread count is always read
 * from the PraiseMsgUnreadCounter singleton when built. Content is stored in the ContactsVo's
 * reserve1 field, read by the ContactsVo constructor and written back by generate(), and it forms
 * part of both equals and the unique id.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.module.im.vo.message.LatestPraiseMsgVo;

import lib.common.im.module.DrawableRes;
import lib.common.im.module.StringRes;
import lib.common.im.module.unread.counter.PraiseMsgUnreadCounter;
import lib.common.util.helper.AppHelper;

/**
 * 点赞消息的联系人的vo
 */
@Keep
public class PraiseMsgContactsItem extends HttpContactsItem {

    /**
     * Fixed uid required by check().
     */
    public static final long UID = 106;

    private String content;

    /**
     * Even a bare instance starts with the counter's current unread count.
     */
    public PraiseMsgContactsItem(){
        setUnreadCount(PraiseMsgUnreadCounter.getInstance().getUnreadCount());
    }
    /**
     * 获取必须要的参数
     */
    @Nullable
    public static PraiseMsgContactsItem getInstance(LatestPraiseMsgVo obj){
        // Content is the user name followed directly by the template text with no separator, so
        // "nick" and " liked" give "nick liked". The item time is the message timestamp.
        if(obj == null){
            return null;
        }
        PraiseMsgContactsItem leftMsgContactsItem = new PraiseMsgContactsItem();
        leftMsgContactsItem.setUid(UID);
        leftMsgContactsItem.setType(ContactsType.TYPE_PRAISE_MESSAGE);
        leftMsgContactsItem.setContent(obj.getUserName() + obj.getTempletContent());
        leftMsgContactsItem.setUnreadCount(PraiseMsgUnreadCounter.getInstance().getUnreadCount());
        leftMsgContactsItem.setTime(obj.getTimestamp());
        return leftMsgContactsItem;
    }
    public PraiseMsgContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
        content = contactsVo.getReserve1();
        // Replaces the count the base constructor parsed with the counter's value.
        setUnreadCount(PraiseMsgUnreadCounter.getInstance().getUnreadCount());
    }

    /**
     * Equal only when the base fields match and the content strings are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  PraiseMsgContactsItem && super.equals(obj)){
            PraiseMsgContactsItem other = (PraiseMsgContactsItem)obj;
            return AppHelper.stringUtil().isEqual(getContent(),other.getContent());
        }
        return false;
    }

    /**
     * Writes content into reserve1, where the ContactsVo constructor reads it back.
     */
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
     * Every instance passes, because uid and type come from the overrides. Any other item passes
     * only if it reports uid 106 and the praise type.
     */
    @Nullable
    public static PraiseMsgContactsItem check(ContactsItem msg) {
        if(msg != null && msg.getUid() == UID && msg.getType() == ContactsType.TYPE_PRAISE_MESSAGE){
            return (PraiseMsgContactsItem)msg;
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getUserIcon() {
        return "res:///" + DrawableRes.ic_contacts_praise_msg;
    }

    @Override
    public String getUserName() {
        return AppHelper.resUtil().getString(StringRes.praise_messages);
    }

    /**
     * Returns the literal 106, the same value as UID.
     */
    @Override
    public long getUid() {
        return 106;
    }

    @Override
    public int getType() {
        return ContactsType.TYPE_PRAISE_MESSAGE;
    }

    /**
     * Joins content, an underscore and the time, so "nick liked" at time 500 gives "nick
     * liked_500".
     */
    @Override
    public String getUniqueId() {
        return content + "_" + getTime();
    }
}
