package app.core.lib.update.util;

/**
 * 更新的全局设置
 */
public class UpdateSettings {
    /** 全局开关：关闭时不做版本更新检查 */
    public static boolean globalSwitch = true;
}
