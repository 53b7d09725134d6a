package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

/**
 * Title and text of a price description; isShowContent is 1 when the description is to be shown.
 */
@Keep
public class PriceTips {
    private String title;
    private String content;
    private int isShowContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int isShowContent() {
        return isShowContent;
    }
}
