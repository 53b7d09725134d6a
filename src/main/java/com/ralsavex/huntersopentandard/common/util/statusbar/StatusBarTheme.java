package com.ralsavex.huntersopentandard.common.util.statusbar;

/**
 * 状态栏主题
 */

public enum StatusBarTheme {
    /**
     * 浅色主题（亮色）
     */
    LIGHT,
    /**
     * 深色主题（深色）
     */
    DARK,
    /**
     * 不处理
     */
    IGNORE;

}
