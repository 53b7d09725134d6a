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

    /** 长连接服务地址的系统属性，值为 host:port */
    public static final String SERVER_PROPERTY = "hunter.im.server";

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

    /**
     * 长连接服务地址 host:port，取自系统属性 {@link #SERVER_PROPERTY}；未设置时为null，不建连
     */
    public String getServerAddress() {
        return System.getProperty(SERVER_PROPERTY);
    }
}
