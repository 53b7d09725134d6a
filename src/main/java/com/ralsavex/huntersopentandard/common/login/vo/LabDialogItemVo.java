/*
 * Pairs a label id with the jump address of its bottom dialog; it is carried by Parcel inside
 * LabInfolVo's dialogLabels and also supports Java serialization.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 底部弹层vo
 *
 */
@Keep
public class LabDialogItemVo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1208360512726402102L;

    private String id;//对应标签的id
    private String jumpUrl;//对应标签的弹层跳转地址

    /**
     * The only constructor, and protected, so code outside the package gets instances from CREATOR
     * or Java deserialization.
     */
    protected LabDialogItemVo(Parcel in) {
        id = in.readString();
        jumpUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Used by LabInfolVo to rebuild its dialogLabels list.
     */
    public static final Creator<LabDialogItemVo> CREATOR = new Creator<LabDialogItemVo>() {
        @Override
        public LabDialogItemVo createFromParcel(Parcel in) {
            return new LabDialogItemVo(in);
        }

        @Override
        public LabDialogItemVo[] newArray(int size) {
            return new LabDialogItemVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id then jumpUrl, matching the read order in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(jumpUrl);
    }
}
