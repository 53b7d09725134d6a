/*
 * Plain holder for four string fields (a price, a text, a jump URL and a banner title), with a
 * toString that prints all of them for logging. It implements Serializable but declares no
 * serialVersionUID, so the runtime computes one from the class shape, and any field change makes
 * earlier serialized copies incompatible.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MommyVo implements Serializable {

    private String discountPrice;
    private String discountText;
    private String jumpUrl;
    private String bannerTitle;

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        return "MommyVo{" +
                "discountPrice='" + discountPrice + '\'' +
                ", discountText='" + discountText + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", bannerTitle='" + bannerTitle + '\'' +
                '}';
    }
}
