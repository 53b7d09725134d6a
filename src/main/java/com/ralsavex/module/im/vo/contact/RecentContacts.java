/*
 * Holds the recent conversation rows as one list of ContactsItem. The setter stores the given list
 * reference as it is.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 最近会话列表
 */
@Keep
public class RecentContacts {

    private List<ContactsItem> contactsItemList;

    public List<ContactsItem> getContactsItemList() {
        return contactsItemList;
    }

    public void setContactsItemList(List<ContactsItem> contactsItemList) {
        this.contactsItemList = contactsItemList;
    }
}
