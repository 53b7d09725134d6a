package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.db.bean.ContactsVo;

/**
 * ContactsVo type 的定义类型
 */
@Keep
public class ContactsType extends ContactsVo{


    /**
     * 用户留言
     */
    public static final transient int TYPE_LEFT_MESSAGE = 1001;

    /**
     * 点赞消息
     */
    public static final transient int TYPE_PRAISE_MESSAGE = 1002;

    /**
     * 时间佩戴的格式
     */
    public static final transient int TYPE_TIME_BREAKER = 1003;

    /**
     * 关注消息
     */
    public static final transient int TYPE_FOLLOWER_MESSAGE = 1004;

    /**
     * @see CommonHttpContactsItem
     * http上拉展示
     */
    public static final transient int TYPE_COMMON_HTTP_CONTACTS = 1005;


}
