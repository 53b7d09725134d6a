package com.ralsavex.im.module;

/**
 * 长连接配置：重连次数与间隔
 */
public class ImConfig {
    private static final ImConfig INSTANCE = new ImConfig();

    /** 连续立即重连的上限 */
    private int maxImmediateRetryTimes = 3;
    /** 延时重连按间隔进行的次数上限，超过后每次间隔20分钟 */
    private int maxDelayRetryTimes = 3;
    /** 重连间隔（毫秒） */
    private long retryInterval = 5000L;
    /** 进入后台后仍允许重连的时长（毫秒） */
    private long backgroundRetryTimeout = 60 * 1000L;

    public static ImConfig getInstance() {
        return INSTANCE;
    }

    public int getMaxImmediateRetryTimes() {
        return maxImmediateRetryTimes;
    }

    public int getMaxDelayRetryTimes() {
        return maxDelayRetryTimes;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public long getBackgroundRetryTimeout() {
        return backgroundRetryTimeout;
    }
}
