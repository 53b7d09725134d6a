/*
 * Holds update-check state shared across checks, plus a patch hook.
 */
package app.update;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 检查更新
 */

public class ApkUpdateUtil {
    /**
     * Stays true until the first optional update prompt is shown.
     */
    public static boolean firstCheck = true;
    public static ChangeQuickRedirect changeQuickRedirect;

}
