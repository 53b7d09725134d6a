package com.ralsavex.huntersopentandard.common.login.session;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;

/**
 * The login in progress, shared by the page that asked for it and the one that deals with its
 * result.
 */
public final class LoginSessionHolder {

    /**
     * The action held back until the login ends; posted again with the login's result.
     */
    public static LoginPendingEvent pendingEvent;

    private LoginSessionHolder() {
    }
}
