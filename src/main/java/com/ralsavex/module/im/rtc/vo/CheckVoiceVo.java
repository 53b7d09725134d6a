/*
 * Read-only holder of three call-check values, all kept as strings, so callers must parse them and
 * handle null or non-numeric text themselves.
 */
package com.ralsavex.module.im.rtc.vo;

import androidx.annotation.Keep;

@Keep
public class CheckVoiceVo {

    private String callTimeLimit;
    private String callTimeout;
    private String needReplyCount;

    public String getCallTimeLimit() {
        return callTimeLimit;
    }

    public String getCallTimeout() {
        return callTimeout;
    }

    public String getNeedReplyCount() {
        return needReplyCount;
    }
}
