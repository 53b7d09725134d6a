/*
 * Holds a single isBind flag with a getter and no setter.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 检测是否绑定手机
 */

public class CheckMobileVo {
    /**
     * 检测手机号返回信息
     */
    @Keep
    private boolean isBind;

    public boolean isBind() {
        return isBind;
    }
}
