package com.ralsavex.im.module.interf;

/**
 * 长连接的建连入口，由重连策略调用
 */
public interface SocketConnector {
    /**
     * @param delay 小于0立即连接，否则延时delay毫秒后连接
     * @param arg   触发原因
     * @return 是否发起了连接
     */
    boolean connect(long delay, String arg);
}
