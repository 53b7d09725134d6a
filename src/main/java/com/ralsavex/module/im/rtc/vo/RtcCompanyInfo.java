/*
 * Parcelable pair of a company name and an icon, so this info can travel inside intents and
 * bundles. writeToParcel and the Parcel constructor must use the same field order, name then icon;
 * a new field has to be added at the same position in both.
 */
package com.ralsavex.module.im.rtc.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 公司信息
 */
@Keep
public class RtcCompanyInfo implements Parcelable {

    private String companyName;
    private String companyIcon;

    public RtcCompanyInfo() {
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is mirrored by the Parcel constructor; null strings round-trip as null.
        dest.writeString(this.companyName);
        dest.writeString(this.companyIcon);
    }

    protected RtcCompanyInfo(Parcel in) {
        this.companyName = in.readString();
        this.companyIcon = in.readString();
    }

    /**
     * CREATOR is the static field the platform looks up by name to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<RtcCompanyInfo> CREATOR = new Parcelable.Creator<RtcCompanyInfo>() {
        @Override
        public RtcCompanyInfo createFromParcel(Parcel source) {
            return new RtcCompanyInfo(source);
        }

        @Override
        public RtcCompanyInfo[] newArray(int size) {
            return new RtcCompanyInfo[size];
        }
    };
}
