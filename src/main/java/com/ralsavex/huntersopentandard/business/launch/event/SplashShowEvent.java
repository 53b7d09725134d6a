package com.ralsavex.huntersopentandard.business.launch.event;

/**
 * 启动图已展示，容器据此开始可见的跳过倒计时
 */
public class SplashShowEvent {

    /**
     * 展示时长，毫秒
     */
    private final long showTime;

    public SplashShowEvent(long showTime) {
        this.showTime = showTime;
    }

    public long getShowTime() {
        return showTime;
    }
}
