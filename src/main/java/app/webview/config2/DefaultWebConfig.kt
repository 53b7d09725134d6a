/*
 * Supplies a WebDelegates set built from inline callback objects, where only the native success
 * and failure callbacks do visible work, showing the message as a long Toast. Logging, error
 * reporting and the bridge notification do nothing, dispatch hands the URL back unchanged, and the
 * whitelist, rule, bridge info and size objects return fixed values. Toasts use the config's
 * application as the context, so a null config or application turns them into no-ops.
 */
package app.webview.config2

import android.widget.Toast
import app.web.container.callback.LegacyWebViewContainerHost
import app.webview.WebContainerConfig
import app.webview.callback.ErrorReporter
import app.webview.callback.JsBridgeInfo
import app.webview.callback.JsEventListener
import app.webview.callback.JsLogger
import app.webview.callback.JsMethodDispatcher
import app.webview.callback.NativeCallback
import app.webview.callback.SizeSource
import app.webview.callback.WebDelegates
import app.webview.callback.WhitelistProvider
import app.webview.cookie.sync.UrlSyncCookieList
import app.webview.cookie.sync.WhitelistResult

// 默认的容器配置：提示信息以 Toast 展示，其余回调为空实现或默认值
class DefaultWebConfig(config: WebContainerConfig?) :
    WebDelegates(
        object : NativeCallback {
            /**
             * Without an application context no Toast can be built, so the message is dropped.
             */
            override fun onSuccess(message: String) {
                config?.application?.let {
                    Toast.makeText(it, message, Toast.LENGTH_LONG).show();
                }
            }

            override fun onFailure(message: String) {
                config?.application?.let {
                    Toast.makeText(it, message, Toast.LENGTH_LONG).show();
                }
            }
        },
        object : JsLogger {
            override fun logDebug(tag: String, msg: String) {

            }

            override fun logInfo(tag: String, msg: String) {

            }

            override fun logWarn(tag: String, msg: String) {

            }

            override fun logError(tag: String, msg: String, e: Throwable?) {

            }
        },
        object : ErrorReporter {
            override fun reportError(message: String, e: Throwable?) {

            }
        },
        object : JsEventListener {
            override fun trackEvent(pageType: String, actionType: String, params: Map<String, String>?) {
                val logStr = String.format(
                    "pageType=%s actionType=%s params=%s",
                    pageType,
                    actionType,
                    params?.toString() ?: ""
                )
            }
        },
        object : JsMethodDispatcher {
            override fun notifyCallback(userAgent: String) {

            }

            // The URL is returned as given, so dispatching never rewrites it.
            override fun dispatch(host: LegacyWebViewContainerHost, url: String): String {
                return url
            }

        },
        object : WhitelistProvider {
            // Every URL gets a result built from true and a null second value, whatever extra or
            // common data is passed.
            override fun loadWhitelist(url: String, extra: String?, commonData: Map<String, String>): WhitelistResult {
                return WhitelistResult(true, null)
            }

            // An empty rule list is returned for every URL.
            override fun loadRule(url: String, commonData: Map<String, String>): UrlSyncCookieList {
                return UrlSyncCookieList(mutableListOf())
            }
        },
        object : JsBridgeInfo {
            override fun isEnabled(): Boolean = true

            override fun isSecure(): Boolean = true

            // Version and channel are reported as empty strings.
            override fun getVersion(): String = ""

            override fun getChannel(): String = ""
        },
        object : SizeSource {
            // The size is always a two-element array of zeros.
            override fun getSize(): Array<Float> {
                return arrayOf<Float>(0f, 0f)
            }
        },
        null) {

}
