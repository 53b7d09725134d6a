/*
 * Holds one label for a user (uid, label id, a show flag, content and a timestamp) and can travel
 * by Java serialization, as a Parcel, or be copied with clone. The Parcel path writes and reads
 * the five fields in the same fixed order, and contentIsShow turns the integer flag into a
 * boolean. uid has no accessor, yet it is still parcelled, serialized, cloned and printed.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserIdentityLabel implements Parcelable, Serializable, Cloneable{

    private static final long serialVersionUID = -1334909700187333107L;

    /**
     * The string fields start as empty rather than null, but a Parcel read puts back whatever was
     * written, which can include null.
     */
    private String uid = "";
    private String labelId = "";
    private int isShow;
    private String content = "";

    private long timestamp;

    public UserIdentityLabel() {
    }

    /**
     * Only the value 1 counts as shown; 0, 2 or any other number returns false.
     */
    public boolean contentIsShow() {
        return 1 == isShow;
    }

    /**
     * super.clone makes a shallow field-by-field copy, which shares the string references. If
     * cloning fails, a new default instance is returned instead of an exception being thrown.
     */
    @Override
    protected Object clone() {
        UserIdentityLabel identityLabel;
        try {
            identityLabel = (UserIdentityLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            identityLabel = new UserIdentityLabel();
        }
        return identityLabel;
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
        dest.writeString(uid);
        dest.writeString(labelId);
        dest.writeInt(isShow);
        dest.writeString(content);
        dest.writeLong(timestamp);
    }

    protected UserIdentityLabel(Parcel in) {
        uid = in.readString();
        labelId = in.readString();
        isShow = in.readInt();
        content = in.readString();
        timestamp = in.readLong();
    }

    public static final Parcelable.Creator<UserIdentityLabel> CREATOR = new Parcelable.Creator<UserIdentityLabel>() {
        @Override
        public UserIdentityLabel createFromParcel(Parcel source) {
            return new UserIdentityLabel(source);
        }

        @Override
        public UserIdentityLabel[] newArray(int size) {
            return new UserIdentityLabel[size];
        }
    };
}
