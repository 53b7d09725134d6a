/*
 * Holds one carousel slide's image URL, which the adapter loads, and a jump URL. @Keep preserves
 * the class and its members through code shrinking.
 */
package com.ralsavex.huntersopentandard.common.ui.carousel.vo;

import androidx.annotation.Keep;

@Keep
public class CarouselVo {
    private String imageUrl;
    private String jumpUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
