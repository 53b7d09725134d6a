package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

/**
 * 通过http上拉展示的普通联系人
 */
@Keep
public class CommonHttpContactsItem extends HttpContactsItem {
    public CommonHttpContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
    }

    @Override
    public int getType() {
        return ContactsType.TYPE_COMMON_HTTP_CONTACTS;
    }

    /**
     * uid与时间以"_"连接
     */
    @Override
    public String getUniqueId() {
        return getUid() + "_" + getTime();
    }
}
