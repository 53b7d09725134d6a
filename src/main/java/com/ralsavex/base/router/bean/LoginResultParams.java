package com.ralsavex.base.router.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 登录结果，随 notificationLoginResult 通知放在 "loginResultParams" 下发给各页面，
 * 页面用 loginToken 匹配自己发起的登录。
 */
@Keep
public class LoginResultParams implements Parcelable {
    private boolean isLoginSuccess;
    private boolean kick;
    private int type;
    private String loginToken;

    public LoginResultParams() {
    }

    protected LoginResultParams(Parcel in) {
        isLoginSuccess = in.readByte() != 0;
        kick = in.readByte() != 0;
        type = in.readInt();
        loginToken = in.readString();
    }

    public static final Creator<LoginResultParams> CREATOR = new Creator<LoginResultParams>() {
        @Override
        public LoginResultParams createFromParcel(Parcel in) {
            return new LoginResultParams(in);
        }

        @Override
        public LoginResultParams[] newArray(int size) {
            return new LoginResultParams[size];
        }
    };

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setIsLoginSuccess(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public void setKick(boolean kick) {
        this.kick = kick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLoginSuccess ? 1 : 0));
        dest.writeByte((byte) (kick ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(loginToken);
    }
}
