package app.core.lib;

/**
 * 库所连接的环境
 */
public enum LibEnv {
    ONLINE;

    /** 当前环境 */
    public static LibEnv current = ONLINE;
}
