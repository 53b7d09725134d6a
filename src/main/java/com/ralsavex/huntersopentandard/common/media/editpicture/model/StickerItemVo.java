package com.ralsavex.huntersopentandard.common.media.editpicture.model;

/**
 * 贴图列表中的一项
 */
public class StickerItemVo {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
