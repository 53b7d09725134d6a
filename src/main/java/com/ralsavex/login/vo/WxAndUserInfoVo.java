package com.ralsavex.login.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A WeChat user and its tokens, as the server answers a WeChat auth code (GetWxUserInfoRequest).
 */
@Keep
public class WxAndUserInfoVo {
    private String unionId;
    private String openId;
    private String accessToken;
    private String refreshToken;
    private long expiresIn;
    private String nickName;
    private String country;
    private String province;
    private String city;
    private Integer sex;
    private String headImgUrl;
    private ArrayList<String> privilege;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Seconds the access token stays valid. */
    public long getExpiresIn() {
        return expiresIn;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public Integer getSex() {
        return sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public ArrayList<String> getPrivilege() {
        return privilege;
    }
}
