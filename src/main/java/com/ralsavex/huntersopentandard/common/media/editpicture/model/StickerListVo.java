package com.ralsavex.huntersopentandard.common.media.editpicture.model;

import java.util.List;

/**
 * 贴图列表接口的返回
 */
public class StickerListVo {

    private List<StickerItemVo> stickers;

    public List<StickerItemVo> getStickers() {
        return stickers;
    }
}
