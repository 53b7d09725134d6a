package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

/**
 * One entry of a bottom selection menu.
 */
@Keep
public class MenuItemVo {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
