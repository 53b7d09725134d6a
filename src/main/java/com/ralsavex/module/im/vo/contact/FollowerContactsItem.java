package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

/**
 * 新增粉丝的会话项，摘要保存在reserve1
 */
@Keep
public class FollowerContactsItem extends HttpContactsItem {
    private String content;

    public FollowerContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
        content = contactsVo.getReserve1();
    }

    @Override
    public ContactsVo generate() {
        ContactsVo contactsVo = super.generate();
        contactsVo.setReserve1(content);
        return contactsVo;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getUserName() {
        return AppHelper.resUtil().getString(StringRes.follower_msg_list_title);
    }

    @Override
    public int getType() {
        return ContactsType.TYPE_FOLLOWER_MESSAGE;
    }

    @Override
    public String getUniqueId() {
        return content + "_" + getTime();
    }
}
