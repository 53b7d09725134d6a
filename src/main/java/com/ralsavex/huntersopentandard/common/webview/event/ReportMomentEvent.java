package com.ralsavex.huntersopentandard.common.webview.event;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;

/**
 * Reporting a post (postId, of goods infoId) held back until the user has logged in.
 */
public class ReportMomentEvent extends LoginPendingEvent {

    private String postId;

    private String infoId;

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
