package com.ralsavex.huntersopentandard.common.login.session;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;
import com.ralsavex.login.vo.LoginTypeInfoVo;

/**
 * The login in progress, shared by the page that asked for it and the one that deals with its
 * result.
 */
public final class LoginSessionHolder {

    /**
     * The login's token and what the asking page passed along with it.
     */
    public static LoginTypeInfoVo session;

    /**
     * The action held back until the login ends; posted again with the login's result.
     */
    public static LoginPendingEvent pendingEvent;

    private LoginSessionHolder() {
    }
}
