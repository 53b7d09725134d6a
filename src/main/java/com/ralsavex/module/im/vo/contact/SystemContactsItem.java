/*
 * Represents a system-notification group in the contact list, with the group id held in the
 * inherited uid. It is built either from a bare group id, taking the unread count from the
 * UnreadCounter singleton, or from a ContactsVo, taking the preview text from the latest system
 * message's subtitle.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import lib.common.sdk.core.unread.UnreadCounter;
import lib.common.util.helper.AppHelper;

/**
 * 系统通知类型实体
 */
@Keep
public class SystemContactsItem extends ContactsItem{
    /**
     * 用于预览的字符串
     */
    private String text;

    /**
     * This path sets only uid and the unread count, and leaves text null.
     */
    public SystemContactsItem(long groupId) {
        setUid(groupId);
        UnreadCounter unreadCounter = UnreadCounter.getInstance();
        setUnreadCount(unreadCounter.getUnreadCount(groupId));
    }

    public SystemContactsItem(ContactsVo contactsVo) {
        super(contactsVo);
        SystemMessageVo smVo = contactsVo.getLatestSysMsg();
        if (smVo != null) {
            this.text = smVo.getSubTitle();
        }
    }

    /**
     * 2 is the code that check compares against.
     */
    @Override
    public int getType() {
        return 2;
    }

    public long getGroupId() {
        return getUid();
    }

    /**
     * 类型检查
     */
    @Nullable
    public static SystemContactsItem check(ContactsItem item) {
        if (item != null && 2 == item.getType()) {
            return (SystemContactsItem) item;
        }
        return null;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Equal only when ContactsItem.equals holds and both the preview text and the group id
        // match.
        if (o instanceof SystemContactsItem) {
            SystemContactsItem other = (SystemContactsItem) o;
            if (super.equals(o)) {
                boolean isTextEqual = AppHelper.getStringUtil().isEqual(this.getText(), other.getText());
                boolean isGroupIdEqual = this.getGroupId() == other.getGroupId();
                return isTextEqual && isGroupIdEqual;
            }
        }
        return result;
    }
}
