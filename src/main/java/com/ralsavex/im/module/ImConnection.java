package com.ralsavex.im.module;

/**
 * 长连接状态：网络是否可用、连接是否已建立
 */
public class ImConnection {
    private volatile boolean netAvailable = true;
    private volatile boolean connected;

    /**
     * 连接已建立且网络可用时连接有效
     */
    public boolean isValid() {
        return connected && netAvailable;
    }

    public void setNetAvailable(boolean netAvailable) {
        this.netAvailable = netAvailable;
        if (!netAvailable) {
            connected = false;
        }
    }

    public static class Holder {
        private static final ImConnection INSTANCE = new ImConnection();

        public static ImConnection getInstance() {
            return INSTANCE;
        }
    }
}
