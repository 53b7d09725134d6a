package com.ralsavex.im.module.data.pb;

/**
 * 会话对方的用户类型
 */
public enum EZZUserType {
    /** 类型未知，需重新获取 */
    ZZ_USER_UNKNOWN
}
