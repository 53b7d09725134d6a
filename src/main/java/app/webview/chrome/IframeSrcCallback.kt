/*
 * Resumes a coroutine with a list of strings parsed from a JavaScript result passed to a WebView
 * ValueCallback. The raw value is stripped of its outer quotes and unescaped before Gson parses
 * it. A blank or null result, or a parse failure, resumes with null, and failures are also logged
 * and reported with the page URL.
 */
package app.webview.chrome

import android.webkit.ValueCallback
import android.webkit.WebView
import app.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralsavex.module.webview.container.WebContainer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IframeSrcCallback(private val continuation: Continuation<List<String>?>, private val webView: WebView) : ValueCallback<String> {
    override fun onReceiveValue(cb: String?) {
        var cb = cb
        // JavaScript null arrives as the four-character text null, so it is handled like an empty
        // result.
        if (cb.isNullOrEmpty() || "null" == cb) {
            continuation.resume(null as List<String>?)
            return
        }
        if (cb.length > 1 && cb[0] == '"' && cb[cb.length - 1] == '"') {
            //webview会多一层引号,需要去掉
            cb = cb.substring(1, cb.length - 1)
        }
        cb = cb.replace("\\\"", "\"")
        val webView= webView
        // 解析失败时记录日志，并以 null 恢复协程
        var result: List<String>? = null
        try {
            result = Gson().fromJson(cb, object : TypeToken<List<String?>?>() {}.type)
        } catch (e: Exception) {
            LogUtil.log(20, StringBuilder("iframes json parse fail e:").append(e.message).append(" json:").append(cb).toString())
            WebContainer.instance.apmLogger.report("iframeSrcCheckJsonException", "url", webView.url, "message", e.message, "json", cb)
        }
        continuation.resume(result)
    }
}
