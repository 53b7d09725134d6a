/*
 * Holds one identity label for a user, made of an owning uid, a label id, a visibility flag, text
 * content and a timestamp. It can move between components as a Parcelable or through Java
 * serialization. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserIdentityLabel implements Parcelable, Serializable, Cloneable {

    /**
     * Keeps earlier serialized copies readable; changing this value makes them fail to load.
     */
    private static final long serialVersionUID = -1334909700187333107L;
    public final static Creator<UserIdentityLabel> CREATOR = new Creator<UserIdentityLabel>() {
        @Override
        public UserIdentityLabel createFromParcel(Parcel in) {
            return new UserIdentityLabel(in);
        }

        @Override
        public UserIdentityLabel[] newArray(int size) {
            return new UserIdentityLabel[size];
        }
    };
    /**
     * Empty-string defaults mean a label built with the no-arg constructor returns no null ids or
     * content until a setter or parcel supplies null.
     */
    private String uid = "";
    private String labelId = "";
    private int isShow; // 0 不展示，1 展示
    private String content = "";
    private long timestamp; // 时间戳

    public UserIdentityLabel() {
    }

    /**
     * The read order is uid, labelId, isShow, content, timestamp; swapping any two reads shifts
     * every later field.
     */
    protected UserIdentityLabel(Parcel in) {
        this.uid = in.readString();
        this.labelId = in.readString();
        this.isShow = in.readInt();
        this.content = in.readString();
        this.timestamp = in.readLong();
    }

    @Override
    protected Object clone() {
        UserIdentityLabel label;
        try {
            // The copy is shallow, but every field is an immutable String or a primitive, so clone
            // and original share no mutable state.
            label = (UserIdentityLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // The fallback returns a label with default values rather than a copy.
            label = new UserIdentityLabel();
        }
        return label;
    }

    public boolean contentIsShow() {
        // Only the value 1 counts as shown, so 0 and any other number, such as 2 or -1, give
        // false.
        return 1 == isShow;
    }

    public String getContent() {
        return content;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getLabelId() {
        return labelId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "UserIdentityLabel{" +
                "uid='" + uid + '\'' +
                ", labelId='" + labelId + '\'' +
                ", isShow=" + isShow +
                ", content='" + content + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.labelId);
        dest.writeInt(this.isShow);
        dest.writeString(this.content);
        dest.writeLong(this.timestamp);
    }
}
