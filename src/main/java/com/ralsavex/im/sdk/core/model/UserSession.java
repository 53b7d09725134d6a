package com.ralsavex.im.sdk.core.model;

import app.info.locator.AppContext;

/**
 * 当前登录用户的IM会话：用户uid及长连接状态
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * 登录用户uid，未登录为0
     */
    public long getUid() {
        String uid = AppContext.INSTANCE.getUid();
        try {
            return uid == null ? 0 : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 长连接是否可用
     */
    public boolean isConnected() {
        return ConnectionModel.getInstance().isConnected();
    }
}
