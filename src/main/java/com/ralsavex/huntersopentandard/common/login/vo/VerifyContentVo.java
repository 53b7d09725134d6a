/*
 * Carries one verification label, made of an id, a display name and an image, between components
 * as a Parcelable or through Java serialization. It can also copy itself through clone. The three
 * strings are written and read in the same order.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VerifyContentVo implements Parcelable, Serializable, Cloneable {

    /**
     * Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -4408174443345364123L;
    public final static Creator<VerifyContentVo> CREATOR = new Creator<VerifyContentVo>() {
        @Override
        public VerifyContentVo createFromParcel(Parcel in) {
            return new VerifyContentVo(in);
        }

        @Override
        public VerifyContentVo[] newArray(int size) {
            return new VerifyContentVo[size];
        }
    };

    /**
     * 标签id
     */
    private String labelId = "";

    /**
     * 标签名称
     */
    private String labelName = "";

    /**
     * 标签图片
     */
    private String labelImage = "";

    public VerifyContentVo() {
    }

    /**
     * Reads labelId, labelName and labelImage in writeToParcel's order; a null sent by the sender
     * comes back as null and replaces the empty-string defaults.
     */
    protected VerifyContentVo(Parcel in) {
        this.labelId = in.readString();
        this.labelName = in.readString();
        this.labelImage = in.readString();
    }

    @Override
    public Object clone() {
        VerifyContentVo vo;
        try {
            // A shallow copy is enough here because every field is an immutable String.
            vo = (VerifyContentVo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // On failure, a fresh instance with empty-string fields is returned instead of a copy.
            vo = new VerifyContentVo();
        }

        return vo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor, or the name and image
        // arrive swapped.
        dest.writeString(this.labelId);
        dest.writeString(this.labelName);
        dest.writeString(this.labelImage);
    }
}
