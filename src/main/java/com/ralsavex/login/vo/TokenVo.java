/*
 * Holds token response data whose private fields keep snake_case names such as access_token and
 * expires_in; @Keep stops shrinking from renaming them. The access token and the expiry each have
 * a camelCase and a snake_case getter/setter pair that read and write the same field.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

/**
 * token信息model
 *
 */
@Keep
public class TokenVo {

    /**
     * Shared by getAccessToken/getAccess_token and both setters; a value set through one name is
     * seen through the other.
     */
    private String access_token;
    /**
     * Defaults to 0 when never set; the code attaches no unit to it.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    //<editor-fold desc="get">
    public String getAccessToken() {
        return access_token;
    }

    /**
     * Alias of getAccessToken; both return the same field.
     */
    public String getAccess_token() {
        return access_token;
    }

    public int getExpiresIn() {
        return expires_in;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }
    //</editor-fold>

    //<editor-fold desc="set">
    public void setAccessToken(String accessToken) {
        access_token = accessToken;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpiresIn(int expiresIn) {
        expires_in = expiresIn;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefreshToken(String refreshToken) {
        refresh_token = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // Prints all six fields with strings in quotes and expires_in bare. An unset openid shows
        // as openid='null', and an unset expiry shows as expires_in=0.
        return "TokenVo{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
