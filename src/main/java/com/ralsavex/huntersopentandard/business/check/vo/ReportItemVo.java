package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

/**
 * One reason a report could not be had: its name, the tip shown to the user and an optional image.
 */
@Keep
public class ReportItemVo {
    private String id;
    private String reasonName;
    private String reasonContent;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
