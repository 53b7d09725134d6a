package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

/**
 * 点赞列表顶部的互动提示：文案及跳转地址
 */
@Keep
public class InteractPraiseTip {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
