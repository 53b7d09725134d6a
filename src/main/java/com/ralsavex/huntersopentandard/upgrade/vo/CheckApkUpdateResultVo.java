/*
 * Read-only holder for an update result with description, update type, download URL and version
 * number, each read through a plain getter.
 */
package com.ralsavex.huntersopentandard.upgrade.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CheckApkUpdateResultVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_FORCE_UPDATE = "1";
    /**
     * All four fields start null and no setter exists, so outside this class only reflection, such
     * as a JSON mapper, can fill them.
     */
    private String description = null;
    private String updateType = null;
    private String url = null;
    private String versionNumber = null;

    public String getDescription() {
        return this.description;
    }

    public String getUpdateType() {
        return this.updateType;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersionNumber() {
        return this.versionNumber;
    }

}
