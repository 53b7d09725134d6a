/*
 * Describes which login flow a page should run and how it ended, and can be passed around as a
 * Parcelable. The int constants name flow types for the type field, but setType accepts any int
 * and nothing checks it against them. writeToParcel stores isLoginSuccess, type, loginToken and
 * the serializable payload in a fixed order that the Parcel constructor reads back. isKick is not
 * written, so an instance rebuilt from a parcel reports false for it.
 */
package com.ralsavex.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 登陆类型信息model
 */
@Keep
public class LoginTypeInfoVo implements Parcelable {
    /**
     * 请求登陆
     */
    public static final int LAUNCH_TYPE = 4;
    /**
     * 手机号/验证码登陆
     */
    public static final int LOGIN_PAGE_TYPE = 6;
    /**
     * 绑定手机号
     */
    public static final int BIND_TEL_PAGE_TYPE = 7;
    /**
     * 设置昵称
     */
    public static final int BINE_NAME_PAGE_TYPE = 8;
    /**
     * 被踢下线-重新登陆
     */
    public static final int KICK_LOGIN_PAGE_TYPE = 1;
    /**
     * 被踢下线-绑定手机号
     */
    public static final int KICK_BIND_TEL_PAGE_TYPE = 2;
    /**
     * 被踢下线-设置昵称
     */
    public static final int KICK_BINE_NAME_PAGE_TYPE = 3;

    /**
     * 重新登陆
     */
    public static final int RELOGIN_TYPE = 5;

    /**
     * Rebuilds an instance through the protected Parcel constructor; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<LoginTypeInfoVo> CREATOR = new Creator<LoginTypeInfoVo>() {
        @Override
        public LoginTypeInfoVo createFromParcel(Parcel in) {
            return new LoginTypeInfoVo(in);
        }

        @Override
        public LoginTypeInfoVo[] newArray(int size) {
            return new LoginTypeInfoVo[size];
        }
    };
    private boolean isLoginSuccess;
    private boolean isKick;
    private String loginToken;
    private int type;
    /**
     * Must be Serializable because it travels through writeSerializable; getObjects hands it back
     * as Object, so callers cast to whatever type they stored.
     */
    private Serializable objects;

    /**
     * Reads in exactly the order writeToParcel writes: byte, int, string, serializable. Changing
     * one side alone shifts every later value.
     */
    protected LoginTypeInfoVo(Parcel in) {
        isLoginSuccess = in.readByte() != 0;
        type = in.readInt();
        loginToken = in.readString();
        objects = in.readSerializable();
    }

    public LoginTypeInfoVo() {
    }

    public String getLoginToken() {
        return loginToken;
    }

    public int getLoginType() {
        return type;
    }

    public Object getObjects() {
        return objects;
    }

    public boolean isKick() {
        return isKick;
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setIsLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }

    public void setKick(boolean kick) {
        isKick = kick;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setObjects(Serializable objects) {
        this.objects = objects;
    }

    public void setType(int type) {
        this.type = type;
    }

    //<editor-fold desc="Parcelable">
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as a byte, 1 for true; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isLoginSuccess ? 1 : 0));
        dest.writeInt(this.type);
        dest.writeString(this.loginToken);
        dest.writeSerializable(this.objects);
    }
    //</editor-fold>
}
