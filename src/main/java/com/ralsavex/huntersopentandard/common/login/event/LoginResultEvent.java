package com.ralsavex.huntersopentandard.common.login.event;

import com.ralsavex.login.vo.LoginTypeInfoVo;

/**
 * End of a login, posted to the page that opened the login page: its tag is the login token that
 * page passed, callback what it passed along with it. result 1 is success, 3 failure.
 */
public class LoginResultEvent {

    private LoginTypeInfoVo session;

    private int result;

    public void setSession(LoginTypeInfoVo session) {
        this.session = session;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTag() {
        return session == null ? null : session.getLoginToken();
    }

    public Object getCallback() {
        return session == null ? null : session.getObjects();
    }

    public boolean isSuccess() {
        return result == 1;
    }
}
