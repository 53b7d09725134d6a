/*
 * Base for contact rows that carry a unique id and can be written back to a ContactsVo. generate()
 * records uid, type, unread count and time, and subclasses override it to add fields. It also
 * holds two label lists parsed from "|"-separated strings.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上拉展示的联系人的基类vo
 */
@Keep
public abstract class HttpContactsItem extends ContactsItem {
    public HttpContactsItem() {
    }

    protected HttpContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
    }

    public abstract String getUniqueId();

    /**
     * Uses the getters, so subclass overrides of uid and type land in the result. Name, icon, pin
     * state and labels are not written.
     */
    @NonNull
    public ContactsVo generate() {
        ContactsVo contactsVo = new ContactsVo();
        contactsVo.setUid(getUid());
        contactsVo.setType(getType());
        contactsVo.setUnreadCount(getUnreadCount());
        contactsVo.setTime(getTime());
        return contactsVo;
    }

    /**
     * An instanceof test, so null and other ContactsItem kinds give null.
     */
    @Nullable
    public static HttpContactsItem check(ContactsItem msg) {
        if(msg instanceof HttpContactsItem) {
            return (HttpContactsItem) msg;
        }
        return null;
    }

    private List<String> headIdLabels;

    public List<String> getHeadIdLabels() {
        return headIdLabels;
    }

    /**
     * 以"|"分隔的标签串
     */
    public void setHeadIdLabels(String headIdLabelsString) {
        // The pipe is escaped because split takes a regex. "a|b|c" gives [a, b, c], and since
        // split drops trailing empty parts, "a|b|" gives [a, b]. The list is a new ArrayList, so
        // it can be resized. Null or empty input sets the list to null.
        if (AppHelper.stringUtil().isEmpty(headIdLabelsString, false)) {
            headIdLabels = null;
        } else {
            String[] split = headIdLabelsString.split("\\|");
            if (AppHelper.arrayUtil().isEmpty(split)) {
                headIdLabels = null;
            } else {
                headIdLabels = new ArrayList<>(Arrays.asList(split));
            }
        }
    }

    /**
     * A blank field falls back to getUserIcon(), which a subclass may override. Otherwise the
     * field itself is returned.
     */
    public String getUserIconBravo() {
        return AppHelper.stringUtil().isBlank(userIcon, false) ? getUserIcon() : userIcon;
    }

    public String getUserNameBravo() {
        return AppHelper.stringUtil().isBlank(userName, false) ? getUserName() : userName;
    }

    private List<String> userLabels;

    public List<String> getUserLabels() {
        return userLabels;
    }

    /**
     * Parses user labels the same way as setHeadIdLabels.
     */
    public void setUserLabelString(String userLabelsString) {
        if (AppHelper.stringUtil().isEmpty(userLabelsString, false)) {
            userLabels = null;
        } else {
            String[] split = userLabelsString.split("\\|");
            if (AppHelper.arrayUtil().isEmpty(split)) {
                userLabels = null;
            } else {
                userLabels = new ArrayList<>(Arrays.asList(split));
            }
        }
    }
}
