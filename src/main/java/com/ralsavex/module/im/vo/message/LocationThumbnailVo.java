/*
 * Holds only the image address of a location thumbnail and has no setter.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

@Keep
public class LocationThumbnailVo {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
