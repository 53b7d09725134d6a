/*
 * Holds a shared Gson field, which is null until some caller assigns it, plus the Robust patch
 * hook.
 */
package app.json;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

/**
  * 获取json生成方式
 * 
**/

public final class GsonHolder {
    // gson单例
    public static Gson gson;
    public static ChangeQuickRedirect changeQuickRedirect;

}
