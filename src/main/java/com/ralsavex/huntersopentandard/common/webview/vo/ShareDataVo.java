package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

/**
 * The share a page sets on its title bar's right button: what is shared, its log parameter and how
 * the button shows ("icon" or "label").
 */
@Keep
public class ShareDataVo {

    private String title;
    private String content;
    private String picPath;
    private String url;
    private String logParam;
    private String buttonType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getUrl() {
        return url;
    }

    public String getLogParam() {
        return logParam;
    }

    public String getButtonType() {
        return buttonType;
    }
}
