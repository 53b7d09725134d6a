/*
 * Carries one report id string in a public field, null until set.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

@Keep
public class UploadIosInfoResponse {
    /**
     * 报告id
     */
    public String reportId;
}
