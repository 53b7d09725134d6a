package com.ralsavex.im.module.interf;

/**
 * 长连接重连策略
 */
public interface ReconnectStrategy {
    void onAppForeground();

    void onAppBackground();

    /**
     * @return true 进行了立即重连
     */
    boolean reconnect(String arg);

    void onNetworkCheck();

    void resetDelayedRetry();

    void onNetSuccess();

    void pause();

    void stop();
}
