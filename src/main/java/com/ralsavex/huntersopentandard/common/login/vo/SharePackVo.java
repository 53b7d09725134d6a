/*
 * Share and red-packet data for a seller upgrade poster: images, texts, amounts and a link. Unlike
 * the other view objects here it is only Serializable, not Parcelable, so it is passed through
 * Java serialization; it has setters for every field and uses the default constructor.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 升级图文分享数据 vo
 *
 */
@Keep
public class SharePackVo implements Serializable {

    /**
     * Fixed id for Java serialization; changing it breaks reading objects saved or sent with the
     * old one.
     */
    private static final long serialVersionUID = -1631856227688959364L;

    private String sharePackPic;    // 分享红包图url
    private String sharePackDetail; // 分享红包下的描述
    private String sharePackTitle;  // 分享红包上的标题
    /**
     * Day counts and money amounts are strings; this class does no parsing or unit handling.
     */
    private String packEffectiveDays;  // 红包有有效期天数
    private String packMinMoney;    // 单个红包最小金额
    private String packDescription;
    private String posterBG;    // 卖家升级海报背景图
    private String packUrl;     // 红包见面跳转地址
    private String packSum;     // 红包总金额
    private String alertPosterBG;   // 弹窗卖家升级海报背景图

    /**
     * Getters and setters are plain field access with no defaults, so any field not set stays
     * null.
     */
    public String getAlertPosterBG() {
        return alertPosterBG;
    }

    public String getPackDescription() {
        return packDescription;
    }

    public String getPackEffectiveDays() {
        return packEffectiveDays;
    }

    public String getPackMinMoney() {
        return packMinMoney;
    }

    public String getPackSum() {
        return packSum;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public String getPosterBG() {
        return posterBG;
    }

    public String getSharePackDetail() {
        return sharePackDetail;
    }

    public String getSharePackPic() {
        return sharePackPic;
    }

    public String getSharePackTitle() {
        return sharePackTitle;
    }

    public void setAlertPosterBG(String alertPosterBG) {
        this.alertPosterBG = alertPosterBG;
    }

    public void setPackDescription(String packDescription) {
        this.packDescription = packDescription;
    }

    public void setPackEffectiveDays(String packEffectiveDays) {
        this.packEffectiveDays = packEffectiveDays;
    }

    public void setPackMinMoney(String packMinMoney) {
        this.packMinMoney = packMinMoney;
    }

    public void setPackSum(String packSum) {
        this.packSum = packSum;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setPosterBG(String posterBG) {
        this.posterBG = posterBG;
    }

    public void setSharePackDetail(String sharePackDetail) {
        this.sharePackDetail = sharePackDetail;
    }

    public void setSharePackPic(String sharePackPic) {
        this.sharePackPic = sharePackPic;
    }

    public void setSharePackTitle(String sharePackTitle) {
        this.sharePackTitle = sharePackTitle;
    }
}
