/*
 * Holds login-page data: a tokenType string defaulting to "0" and a redpacketPic string.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * 登陆页面数据
 */
public class LoginRegPackageVo {


    @Keep
    private String tokenType = "0";
    @Keep
    private String redpacketPic;

    //<editor-fold desc="get">
    public String getTokenType() {
        return tokenType;
    }

    public String getRedpacketPic() {
        return redpacketPic;
    }

    /**
     * Returns false when tokenType is null or any value other than exactly "1".
     */
    public boolean isTokenTypeOne() {
        return "1".equals(tokenType);
    }
    //</editor-fold>
}
