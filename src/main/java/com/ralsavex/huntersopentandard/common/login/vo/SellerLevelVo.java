/*
 * Seller level data for a home page: titles, colours, icon, counts and a jump address, all held as
 * strings. It moves as a Parcel or Java serialized object and is built only through the protected
 * Parcel constructor, after which setters can change any field.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 卖家首页等级数据 vo
 *
 */
@Keep
public class SellerLevelVo implements Parcelable, Serializable, Cloneable {
    /**
     * Fixed id for Java serialization; data written under another id fails to deserialize.
     */
    private static final long serialVersionUID = -263705916225938922L;
    /**
     * Level numbers, counts and scores are all strings here; nothing in this class parses or
     * range-checks them.
     */
    private String title;//卖家等级（1~5级）
    private String firstTitle;//第一标题文案
    private String secondTitle;//第二标题文案
    /**
     * Colour values are held as given, with no format check.
     */
    private String bgColor;//第一标题背景色
    private String textColor;//第二标题字体色值
    private String imageUrl;//卖家星级图标
    private String userStar;//成交数
    private String userLevel;//用户等级（0~5级）
    private String jumpUrl;//升级地址
    private String userScore;//卖家分

    /**
     * Reads the ten strings in writeToParcel's order; if two were swapped, their values would land
     * in each other's fields with no error.
     */
    protected SellerLevelVo(Parcel in) {
        title = in.readString();
        firstTitle = in.readString();
        secondTitle = in.readString();
        bgColor = in.readString();
        textColor = in.readString();
        imageUrl = in.readString();
        userStar = in.readString();
        userLevel = in.readString();
        jumpUrl = in.readString();
        userScore = in.readString();
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getUserStar() {
        return userStar;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public void setUserStar(String userStar) {
        this.userStar = userStar;
    }

    /**
     * Lets Android rebuild single objects or arrays of them from a Parcel.
     */
    public static final Creator<SellerLevelVo> CREATOR = new Creator<SellerLevelVo>() {
        @Override
        public SellerLevelVo createFromParcel(Parcel in) {
            return new SellerLevelVo(in);
        }

        @Override
        public SellerLevelVo[] newArray(int size) {
            return new SellerLevelVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, firstTitle, secondTitle, bgColor, textColor, imageUrl, userStar,
        // userLevel, jumpUrl, userScore, the same as declaration order, and the constructor must
        // match it.
        dest.writeString(title);
        dest.writeString(firstTitle);
        dest.writeString(secondTitle);
        dest.writeString(bgColor);
        dest.writeString(textColor);
        dest.writeString(imageUrl);
        dest.writeString(userStar);
        dest.writeString(userLevel);
        dest.writeString(jumpUrl);
        dest.writeString(userScore);
    }
}
