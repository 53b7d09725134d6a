/*
 * Records changes in selected cookies for each web container and logs them as a warning. Lifecycle
 * events create one Detector per WebContainerLayout and register it as a WebView client observer.
 * Each Detector keeps a snapshot of the watched cookies for the current page URL. It compares a
 * fresh read against that snapshot when the next non-redirect page finishes loading and again on
 * pause. `config` must be set before the first ON_CREATE event.
 */
package com.ralsavex.module.webview.container.buz.cookie

import android.webkit.CookieManager
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.helper.WebLifecycleMonitor
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.webview.bridge.LifecycleListener
import app.webview.callback.WebViewClientAdapter
import app.webview.config.CookieChangeConfig
import java.net.URLDecoder
import kotlin.properties.Delegates

/**
 *
 * cookie 变化监测与记录
 *
 */
object WebCookieChangeDetector : WebLifecycleMonitor.LifecycleListener {

    /**
     * Watches only cookies whose names are in `inspectingNames`; every other cookie is dropped
     * when cookies are read.
     */
    private class Detector(
        private val inspectingNames: Set<String>,
    ) : WebViewClientAdapter(), LifecycleListener {

        @Keep
        data class Record(val name: String, val value: String, val oldValue: String? = null)

        private var url: String? = null

        /**
         * Holds the baseline snapshot for `url`; it is null until a page has loaded or when no
         * cookies could be read.
         */
        private var lastCookies: Map<String, String>? = null

        override fun onPageLoaded(view: WebView?, url: String?, isRedirect: Boolean) {
            if (isRedirect) {
                return
            }
            // The comparison runs before `url` is updated, so it reads the cookies of the page
            // being left and compares them with that page's snapshot.
            if (lastCookies != null) {
                reportChanges()
            }
            this.url = url
            lastCookies = readCookies()
        }

        private fun reportChanges() {
            // A null read counts as empty. If the cookies have vanished, every watched name in the
            // snapshot is reported as deleted.
            val before = lastCookies ?: emptyMap()
            val after = readCookies() ?: emptyMap()

            val added = ArrayList<Record>()
            val modified = ArrayList<Record>()
            val deleted = ArrayList<Record>()
            for ((name, value) in after) {
                val decoded = decodeValue(value)
                // A name is added when it appears only in the new read. It is modified when both
                // reads have it with different raw strings. A change that only alters encoding
                // still counts.
                if (!before.containsKey(name)) {
                    added.add(Record(name, decoded))
                } else if (before[name] != value) {
                    modified.add(Record(name, decoded, before[name]))
                }
            }
            for ((name, value) in before) {
                val decoded = decodeValue(value)
                if (!after.containsKey(name)) {
                    deleted.add(Record(name, decoded))
                }
            }
            // A warning is logged only when at least one list is non-empty; each non-empty list is
            // sent as a JSON string under its own key, next to the page URL.
            if (added.isNotEmpty() || deleted.isNotEmpty() || modified.isNotEmpty()) {
                WebContainer.instance.apmLogger.logWarn("WebCookieChanged", LinkedHashMap<String, String?>().apply {
                    this["url"] = this@Detector.url

                    val gson = Gson()
                    if (added.isNotEmpty()) {
                        this["added"] = gson.toJson(added)
                    }
                    if (deleted.isNotEmpty()) {
                        this["deleted"] = gson.toJson(deleted)
                    }
                    if (modified.isNotEmpty()) {
                        this["modified"] = gson.toJson(modified)
                    }
                })
            }
        }

        private fun decodeValue(value: String): String {
            // 部分 cookie 值被处理成 %uXXXX 形式的 unicode，并且经过 URL 编码，尝试 decode
            // Set-Cookie cookie_name="%u6211%u5462"; expires=date; httponly; secure
            // -> Set-Cookie cookie_name="我呢"; expires=date; httponly; secure

            try {
                // `%u` followed by four hex digits becomes one UTF-16 char before URL decoding.
                // Any failure, such as a malformed `%` sequence, returns the raw value unchanged.
                val unicodeDecoded = Regex("""%u([0-9a-fA-F]{4})""").replace(value) {
                    it.groupValues[1].toInt(16).toChar().toString()
                }

                return URLDecoder.decode(unicodeDecoded, "UTF-8")
            } catch (e: Exception) {
                return value
            }
        }

        private fun readCookies(): Map<String, String>? {
            // With no page loaded yet, or no cookies for the URL, this returns null rather than an
            // empty map.
            val url = url ?: return null
            val cookies = CookieManager.getInstance().getCookie(url)
            if (cookies == null) {
                return null
            }

            val ret = parseCookie(cookies)
            val ans = LinkedHashMap<String, String>()
            for ((k, v) in ret) {
                if (k in inspectingNames) {
                    ans[k] = v
                }
            }

            return ans
        }

        // 解析 "k1=v1; k2=v2" 形式的 cookie 串，忽略空格，同名 cookie 的值以逗号拼接
        private fun parseCookie(cookie: String): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            val sb = StringBuilder()
            var key = ""
            var readingKey = true
            // Worked example: "a=1; b=2; a=3" gives a="1,3" and b="2". Spaces inside values are
            // dropped as well, and only the first '=' of each pair splits the key from the value.
            for (ch in cookie) {
                if (ch == ' ') {
                    continue
                }
                if (readingKey && ch == '=') {
                    key = sb.toString()
                    sb.clear()
                    readingKey = false
                    continue
                }
                if (!readingKey && ch == ';') {
                    var value = sb.toString()
                    sb.clear()
                    if (map.containsKey(key)) {
                        value = map[key] + "," + value
                    }
                    map[key] = value
                    readingKey = true
                    continue
                }
                sb.append(ch)
            }
            // The last pair usually has no trailing ';', so it is stored here. A trailing name
            // with no '=' is never stored.
            if (!readingKey) {
                val value = sb.toString()
                map[key] = if (map.containsKey(key)) map[key] + "," + value else value
            }
            return map
        }

        override fun onPause() {
            if (lastCookies != null) {
                reportChanges()
            }
        }

        /**
         * Taking a new snapshot on start means only changes that happen while the container is
         * started get compared at the next pause or page load.
         */
        override fun onStart() {
            lastCookies = readCookies()
        }
    }

    /**
     * Maps each live container to its detector. Entries are added on ON_CREATE and removed on
     * ON_DESTROY.
     */
    private val detectors = LinkedHashMap<WebContainerLayout, Detector>()

    var config: CookieChangeConfig by Delegates.notNull()

    override fun onLifecycleEvent(layout: WebContainerLayout, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The watched names are read from `config` when the container is created.
                val detector = Detector(config.inspectingNames)
                detectors[layout] = detector

                layout.addWebViewClientObserver(detector)

                detector.onCreate()
            }
            Lifecycle.Event.ON_START -> detectors[layout]?.onStart()
            Lifecycle.Event.ON_RESUME -> detectors[layout]?.onResume()
            Lifecycle.Event.ON_PAUSE -> detectors[layout]?.onPause()
            Lifecycle.Event.ON_STOP -> detectors[layout]?.onStop()
            Lifecycle.Event.ON_DESTROY -> {
                // Removing the entry first means later events for this layout find no detector.
                // The observer is then unregistered.
                val detector = detectors.remove(layout)
                detector?.onDestroy()

                detector?.let { layout.removeWebViewClientObserver(it) }
            }
            else -> {
            }
        }
    }
}
