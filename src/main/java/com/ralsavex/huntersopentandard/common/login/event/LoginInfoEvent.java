package com.ralsavex.huntersopentandard.common.login.event;

/**
 * What a finished login reports on the event bus: its type, whether it succeeded, the token the
 * asking page passed and what it passed along with it.
 */
public class LoginInfoEvent {

    private Object objects;

    private String loginToken;

    private boolean loginSuccess;

    private int loginType;

    public void setObjects(Object objects) {
        this.objects = objects;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
