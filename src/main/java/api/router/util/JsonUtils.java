/*
 * Holds one static Gson instance, which ApiResultTask uses to encode api results.
 */
package api.router.util;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description Json util
 */
public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Gson gson = new Gson();
}
