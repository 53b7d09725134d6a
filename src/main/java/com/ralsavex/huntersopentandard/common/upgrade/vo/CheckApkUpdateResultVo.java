/*
 * Holds an update check result as four strings: version number, update type, description and
 * download URL. The class has no setters, and each field starts as null.
 */
package com.ralsavex.huntersopentandard.common.upgrade.vo;

import androidx.annotation.Keep;

@Keep
public class CheckApkUpdateResultVo {
    /**
     * The updateType value for a forced update; it is a string, unlike the int forceUpdate of
     * CheckApkUpdateNewVo.
     */
    public static final String TYPE_FORCE_UPDATE = "1";

    private String versionNumber = null;
    private String updateType = null;
    private String description = null;
    private String url = null;

    public String getDescription() {
        return description;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }


    public String getVersionNumber() {
        return versionNumber;
    }
}
