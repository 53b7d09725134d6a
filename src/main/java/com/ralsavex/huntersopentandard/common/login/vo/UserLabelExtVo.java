/*
 * Pairs a label id with a jump URL and carries the pair between components as a Parcelable or
 * through Java serialization. Reading and writing use the same two-field order.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserLabelExtVo implements Serializable, Parcelable{
    /**
     * Changing this value breaks loading of instances serialized earlier.
     */
    private static final long serialVersionUID = 6396792479556537814L;
    public static final Creator<UserLabelExtVo> CREATOR = new Creator<UserLabelExtVo>() {
        @Override
        public UserLabelExtVo createFromParcel(Parcel source) {
            return new UserLabelExtVo(source);
        }

        @Override
        public UserLabelExtVo[] newArray(int size) {
            return new UserLabelExtVo[size];
        }
    };
    /**
     * 标签id
     */
    private String labelId;

    /**
     * 跳转url
     */
    private String jumpUrl;

    /**
     * Reads labelId and then jumpUrl, mirroring writeToParcel; a field the sender left unset
     * arrives as null.
     */
    protected UserLabelExtVo(Parcel in) {
        this.labelId = in.readString();
        this.jumpUrl = in.readString();
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.labelId);
        dest.writeString(this.jumpUrl);
    }
}
