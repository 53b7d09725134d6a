package com.ralsavex.login.vo;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 获取验证码的返回信息
 */
@Keep
public class GetvalidationCodeVo {
    /**
     * Id of the code the server sent; the verify call sends it back.
     */
    private String validationCodeId;
    /**
     * Empty when the code went out; "111" asks for the slide captcha, "17" means the account is banned.
     */
    private String alertCode;
    private CheckUserPunishVo alertWinInfo;
    /**
     * Holds "id" and "type" of the sent code.
     */
    private Map<String, Object> extendsMap;

    public String getValidationCodeId() {
        return validationCodeId;
    }

    public String getAlertCode() {
        return alertCode;
    }

    public CheckUserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public Map<String, Object> getExtendsMap() {
        return extendsMap;
    }
}
