package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 发送的验证码：id 和类型
 */
@Keep
public class CaptchaVo {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
