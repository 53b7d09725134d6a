/*
 * Holds an icon address and a title string for one label, with getters, setters and a toString
 * that lists both fields.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QualityLabelVo  implements Serializable {

    /**
     * A fixed serialization version, so compatible field changes do not break stored or passed
     * copies.
     */
    private static final long serialVersionUID = -6587524426832177994L;

    private String qualityIcon;

    private String qualityTitle;

    public String getQualityIcon() {
        return qualityIcon;
    }

    public String getQualityTitle() {
        return qualityTitle;
    }

    public void setQualityIcon(String qualityIcon) {
        this.qualityIcon = qualityIcon;
    }

    public void setQualityTitle(String qualityTitle) {
        this.qualityTitle = qualityTitle;
    }

    @Override
    public String toString() {
        return "QualityLabelVo{" +
                "qualityIcon='" + qualityIcon + '\'' +
                ", qualityTitle='" + qualityTitle + '\'' +
                '}';
    }
}
