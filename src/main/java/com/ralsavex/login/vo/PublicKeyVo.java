package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 登录加密用的公钥
 */
@Keep
public class PublicKeyVo {
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }
}
