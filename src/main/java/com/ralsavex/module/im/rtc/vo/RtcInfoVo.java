/*
 * Parcelable bundle describing one call: room id, target user id, user, goods and company details,
 * and a business code. Instances come from buildInstance or from a parcel, and the no-argument
 * constructor is private, so other code cannot create an empty one. writeToParcel and the Parcel
 * constructor must keep the same field order, with the nested objects written through
 * writeParcelable and read back with their own class loaders.
 */
package com.ralsavex.module.im.rtc.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class RtcInfoVo implements Parcelable {

    /**
     * Each argument is stored as given, nulls included. The company info has no setter, so only
     * this factory or a parcel sets it.
     */
    public static RtcInfoVo buildInstance(String roomId, String targetUid, UserInfo userInfo, GoodsInfo goodsInfo,
                                          RtcCompanyInfo rtcCompanyInfo, String businessCode) {
        RtcInfoVo instance = new RtcInfoVo();
        instance.targetUid = targetUid;
        instance.roomId = roomId;
        instance.userInfo = userInfo;
        instance.goodInfo = goodsInfo;
        instance.companyInfo = rtcCompanyInfo;
        instance.businessCode = businessCode;
        return instance;
    }

    private String roomId;
    private String targetUid;
    private UserInfo userInfo;
    private GoodsInfo goodInfo;
    private RtcCompanyInfo companyInfo;
    private String businessCode;

    private RtcInfoVo() {
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public RtcCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public GoodsInfo getGoodInfo() {
        return goodInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setGoodInfo(GoodsInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.targetUid);
        // writeParcelable records the concrete class name before each object and writes a marker
        // for null, so null nested objects round-trip as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.goodInfo, flags);
        dest.writeParcelable(this.companyInfo, flags);
        dest.writeString(this.businessCode);
    }

    /**
     * Used by CREATOR; the read order must match writeToParcel exactly, or the fields shift into
     * the wrong slots.
     */
    protected RtcInfoVo(Parcel in) {
        this.roomId = in.readString();
        this.targetUid = in.readString();
        // Passing each class's own loader lets readParcelable resolve the app's classes when it
        // rebuilds the nested objects.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.goodInfo = in.readParcelable(GoodsInfo.class.getClassLoader());
        this.companyInfo = in.readParcelable(RtcCompanyInfo.class.getClassLoader());
        this.businessCode = in.readString();
    }

    public static final Parcelable.Creator<RtcInfoVo> CREATOR = new Parcelable.Creator<RtcInfoVo>() {
        @Override
        public RtcInfoVo createFromParcel(Parcel source) {
            return new RtcInfoVo(source);
        }

        @Override
        public RtcInfoVo[] newArray(int size) {
            return new RtcInfoVo[size];
        }
    };
}
