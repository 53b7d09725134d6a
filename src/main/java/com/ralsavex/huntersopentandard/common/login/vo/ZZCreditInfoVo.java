/*
 * Holds a credit summary with a buyer side and a seller side, a title with its image, and a jump
 * URL. Each side has a value, a description, a level description and a status code. Every field is
 * a String, and all eleven cross process boundaries through Parcel in one fixed order; the class
 * also supports Java serialization. The getters and setters only read and write fields, with no
 * conversion or checks.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ZZCreditInfoVo implements Parcelable, Serializable, Cloneable {

    /**
     * Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 658750293562711633L;

    public final static Creator<ZZCreditInfoVo> CREATOR = new Creator<ZZCreditInfoVo>() {
        @Override
        public ZZCreditInfoVo createFromParcel(Parcel in) {
            // Builds the object through the protected Parcel constructor, which is the only
            // constructor the class declares.
            return new ZZCreditInfoVo(in);
        }

        @Override
        public ZZCreditInfoVo[] newArray(int size) {
            return new ZZCreditInfoVo[size];
        }
    };
    /**
     * 标题文案
     */
    private String title;

    /**
     * 标题图标
     */
    private String titleImage;

    /**
     * 卖家信誉值
     */
    private String sellerValue;

    /**
     * 卖家信誉描述
     */
    private String sellerDesc;

    /**
     * 买家信誉值
     */
    private String buyerValue;

    /**
     * 买家信誉描述
     */
    private String buyerDesc;

    /**
     * 跳转地址
     */
    private String jumpUrl;

    /**
     * 买家信誉等级描述
     */
    private String buyerLevelDesc;

    /**
     * 卖家信誉等级描述
     */
    private String sellerLevelDesc;

    /**
     * 买家信誉状态码
     */
    private String buyerStatus;

    /**
     * 卖家信誉状态码
     */
    private String sellerStatus;


    /**
     * The eleven reads must follow writeToParcel exactly. The order is title, titleImage, the
     * seller value and description, the buyer value and description, jumpUrl, the buyer and seller
     * level descriptions, and then the buyer and seller status. Adding a field to one method but
     * not the other shifts every later value into the wrong field.
     */
    protected ZZCreditInfoVo(Parcel in) {
        this.title = in.readString();
        this.titleImage = in.readString();
        this.sellerValue = in.readString();
        this.sellerDesc = in.readString();
        this.buyerValue = in.readString();
        this.buyerDesc = in.readString();
        this.jumpUrl = in.readString();
        this.buyerLevelDesc = in.readString();
        this.sellerLevelDesc = in.readString();
        this.buyerStatus = in.readString();
        this.sellerStatus = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors travel in the parcel.
        return 0;
    }

    public String getBuyerDesc() {
        return buyerDesc;
    }

    public String getBuyerLevelDesc() {
        return buyerLevelDesc;
    }

    /**
     * The status is returned as the raw string received, with no parsing or range check here.
     */
    public String getBuyerStatus() {
        return buyerStatus;
    }

    /**
     * The credit value is likewise kept as text, so any numeric use needs parsing by the caller.
     */
    public String getBuyerValue() {
        return buyerValue;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSellerDesc() {
        return sellerDesc;
    }

    public String getSellerLevelDesc() {
        return sellerLevelDesc;
    }

    public String getSellerStatus() {
        return sellerStatus;
    }

    public String getSellerValue() {
        return sellerValue;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setBuyerDesc(String buyerDesc) {
        this.buyerDesc = buyerDesc;
    }

    public void setBuyerLevelDesc(String buyerLevelDesc) {
        this.buyerLevelDesc = buyerLevelDesc;
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public void setBuyerValue(String buyerValue) {
        this.buyerValue = buyerValue;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSellerDesc(String sellerDesc) {
        this.sellerDesc = sellerDesc;
    }

    public void setSellerLevelDesc(String sellerLevelDesc) {
        this.sellerLevelDesc = sellerLevelDesc;
    }

    public void setSellerStatus(String sellerStatus) {
        this.sellerStatus = sellerStatus;
    }

    public void setSellerValue(String sellerValue) {
        this.sellerValue = sellerValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and read back as null, so the receiving side gets no
        // substituted defaults.
        dest.writeString(this.title);
        dest.writeString(this.titleImage);
        dest.writeString(this.sellerValue);
        dest.writeString(this.sellerDesc);
        dest.writeString(this.buyerValue);
        dest.writeString(this.buyerDesc);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.buyerLevelDesc);
        dest.writeString(this.sellerLevelDesc);
        dest.writeString(this.buyerStatus);
        dest.writeString(this.sellerStatus);
    }
}
