/*
 * Carries one splash entry's jump link, begin and end times and identifying key as strings, and
 * moves them across a Parcel. writeToParcel writes the four fields in a fixed order, and the
 * protected Parcel constructor reads them back in that same order. Subclasses extend this by
 * calling super first and then appending their own fields. CREATOR lets the framework rebuild
 * instances.
 */
package com.ralsavex.huntersopentandard.business.launch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BaseSplash implements Parcelable {

    private String jumpUrl;
    private String beginTime;
    private String endTime;
    private String optId; // 唯一标识key

    public BaseSplash() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOptId() {
        return optId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in BaseSplash(Parcel). Reordering one side
        // without the other would swap field values on unparcel.
        dest.writeString(this.jumpUrl);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.optId);
    }

    /**
     * Protected so a subclass constructor can consume these four strings before it reads its own.
     */
    protected BaseSplash(Parcel in) {
        this.jumpUrl = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.optId = in.readString();
    }

    public static final Creator<BaseSplash> CREATOR = new Creator<BaseSplash>() {
        @Override
        public BaseSplash createFromParcel(Parcel source) {
            return new BaseSplash(source);
        }

        @Override
        public BaseSplash[] newArray(int size) {
            return new BaseSplash[size];
        }
    };
}
