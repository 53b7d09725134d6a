/*
 * Builds a string map from alternating key and value arguments and hands it, with the page and
 * action types, to the container's logger.
 */
package app.webview.ui

import android.text.TextUtils
import com.ralsavex.module.webview.container.WebContainer
import app.util.LogUtil
import java.util.HashMap

/**
 * 埋点
 */
object BuryingPointUtils {

    /**
     * 埋点
     *
     * @param pageType pageType
     * @param actionType actionType
     * @param params [String.key, String.value, String.key, String.value, ...]
     */
    fun track(pageType: String, actionType: String, vararg params: String) {
        if (WebContainer.debug && params.size % 2 == 1) {
            LogUtil.log("BuryingPointUtils invalid params length")
        }
        val configMap = HashMap<String, String>()
        if (params.isNotEmpty()) {
            var i = 0
            // The loop stops before a trailing key that has no value, so ("a","1","b") yields
            // {a=1}; the odd length is only logged in debug.
            while (i < params.size - 1) {
                val key = params[i]
                val value = params[i + 1]
                //key或value为空时，不put到map里面
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    configMap[key] = value
                }
                // This debug check runs after the put, so a "uid" pair is already stored when the
                // exception aborts the call.
                if (WebContainer.debug && "uid".equals(key, ignoreCase = true)) {
                    throw RuntimeException("lego trace key 'uid' is sensitive, please replace with other key")
                }
                i += 2
            }
        }
        WebContainer.webProvider.apmLogger.track(pageType, actionType, configMap)
    }
}
