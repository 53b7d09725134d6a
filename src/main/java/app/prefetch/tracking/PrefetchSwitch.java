package app.prefetch.tracking;

import app.platform.common.config.BaseSwitch;

/**
 *预取开关
 */
public interface PrefetchSwitch extends BaseSwitch {
    /**
     * 是否启用
     */
    Boolean isEnabled();
}
