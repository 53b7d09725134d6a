package com.dortefen.lego.clientlog;

/**
 * 客户端日志入口：保存客户端日志携带的用户Id.
 */
public class ClientLogger {

    private static volatile ClientLogger instance;

    /**用户Id，null 表示未登录.*/
    private volatile String uid;

    public static ClientLogger getInstance() {
        if (instance == null) {
            synchronized (ClientLogger.class) {
                if (instance == null) {
                    instance = new ClientLogger();
                }
            }
        }
        return instance;
    }

    /**
     * 设置日志携带的用户Id，null 清除.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
