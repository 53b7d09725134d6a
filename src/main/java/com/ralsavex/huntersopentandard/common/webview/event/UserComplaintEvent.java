package com.ralsavex.huntersopentandard.common.webview.event;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;

/**
 * A complaint about user uid held back until the user has logged in.
 */
public class UserComplaintEvent extends LoginPendingEvent {

    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }
}
