package com.ralsavex.huntersopentandard.common.login.event;

/**
 * The login state after a login ends, posted on the event bus: status 1 logged in, 2 failed.
 */
public class LoginStatusEvent {

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
