package com.ralsavex.huntersopentandard.common.media.editpicture.request;

import request.core.ApiService;

/**
 * 拉取编辑图片可用的贴图列表，按业务类型区分
 */
public class StickerListRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzopen/getStickerList";
    }

    /**
     * The value is dropped while no hub is bound.
     */
    public StickerListRequest businessType(String businessType) {
        if (hub != null) {
            hub.addParam("businessType", businessType);
        }
        return this;
    }
}
