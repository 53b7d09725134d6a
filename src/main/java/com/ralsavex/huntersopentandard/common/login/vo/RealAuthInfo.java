/*
 * Text and link for a real-name prompt dialog, with a type code choosing whether the real-name
 * icon and text are shown. It moves as a Parcel or Java serialized object; setters allow edits
 * after it is rebuilt, but only the protected Parcel constructor creates it.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 实名弹窗显示内容vo
 *
 */
@Keep
public class RealAuthInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -8729997769898700396L;
    private String authTitle;//弹层名称
    private String authLabel;//根据名称对应的标签名称
    private String jumpUrl;//实名跳转的地址
    /**
     * Kept as a string, so comparisons must use the text "1" to "4", not numbers.
     */
    private String type;//1:有实名icon，有实名显示文案
               //2:有实名icon，无实名显示文案
               //3:无实名icon，有实名显示文案
               //4:无实名icon，无实名显示文案
    private String goAuthDesc;//注意描述

    /**
     * Reads five strings in the order writeToParcel writes them; any of them may be null.
     */
    protected RealAuthInfo(Parcel in) {
        authTitle = in.readString();
        authLabel = in.readString();
        jumpUrl = in.readString();
        type = in.readString();
        goAuthDesc = in.readString();
    }

    public String getAuthLabel() {
        return authLabel;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public String getGoAuthDesc() {
        return goAuthDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getType() {
        return type;
    }

    public void setAuthLabel(String authLabel) {
        this.authLabel = authLabel;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public void setGoAuthDesc(String goAuthDesc) {
        this.goAuthDesc = goAuthDesc;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<RealAuthInfo> CREATOR = new Creator<RealAuthInfo>() {
        @Override
        public RealAuthInfo createFromParcel(Parcel in) {
            return new RealAuthInfo(in);
        }

        @Override
        public RealAuthInfo[] newArray(int size) {
            return new RealAuthInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is authTitle, authLabel, jumpUrl, type, goAuthDesc; adding a field means adding it
        // at the same place in both methods.
        dest.writeString(authTitle);
        dest.writeString(authLabel);
        dest.writeString(jumpUrl);
        dest.writeString(type);
        dest.writeString(goAuthDesc);
    }
}
