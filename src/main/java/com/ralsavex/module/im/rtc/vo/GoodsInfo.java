package com.ralsavex.module.im.rtc.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音通话关联的商品信息
 */
public class GoodsInfo implements Parcelable {
    private String infoId;
    private String title;
    private String pic;
    private String price;

    public GoodsInfo() {
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoId);
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(price);
    }

    protected GoodsInfo(Parcel in) {
        infoId = in.readString();
        title = in.readString();
        pic = in.readString();
        price = in.readString();
    }

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel source) {
            return new GoodsInfo(source);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };
}
