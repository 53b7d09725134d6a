package com.ralsavex.huntersopentandard.common.login.event;

/**
 * An action a page holds back until the user has logged in. The page keeps it in
 * {@link com.ralsavex.huntersopentandard.common.login.session.LoginSessionHolder#pendingEvent};
 * when the login ends, the event is posted back with the login's result (1 success).
 * data is the asking page's token, so that only that page acts on it.
 */
public class LoginPendingEvent {

    private Object data;

    private int result;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
