/*
 * Holds an icon and a title, but only the title has an accessor.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

@Keep
public class TextLabelVo {

    private String icon;

    private String title;

    public String getTitle() {
        return title;
    }
}
