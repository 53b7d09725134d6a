/*
 * Polls the iframes of each loaded page and checks their src values against the whitelist, unless
 * the page URL itself passes the official host whitelist. onPageStarted records the first URL seen
 * and onPageLoaded starts a polling coroutine. Each invalid iframe goes to invalidIframeTag along
 * with the page URL, and every result is traced to the APM logger. The main-thread scope is
 * cancelled when the observed lifecycle reaches ON_DESTROY.
 */
package com.ralsavex.module.webview.container.helper

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.callback.WebViewClientAdapter
import app.webview.chrome.IframeSrcCallback
import app.webview.whitelist2.UrlWhitelistValidator
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.buz.whitelist.WhitelistValidator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class IframeChecker(private val invalidIframeTag: (String, ValidateResult) -> Unit) :
    WebViewClientAdapter(), LifecycleEventObserver {
    /**
     * Holds the current polling loop, so that only one loop runs per checker at a time.
     */
    private var job: Job? = null
    /**
     * Set from the first non-empty URL given to onPageStarted, then passed as the initial URL to
     * every iframe check.
     */
    private var initialUrl: String? = null
    /**
     * Uses the main dispatcher because evaluateJavascript runs on the WebView from this scope, and
     * SupervisorJob keeps a failed loop from cancelling the scope.
     */
    private val coroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * Built on first use from the whitelist host list as configured at that moment.
     */
    private val officialHostValidator by lazy {
        val hostList = WebContainer.instance.whitelistConfig?.hostList
        val verifyStrategy = UrlWhitelistValidator()
        WhitelistValidator().apply {
            setWhitelist(hostList)
            setChecker(verifyStrategy)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (initialUrl.isNullOrEmpty()) {
            initialUrl = url
        }
    }

    override fun onPageLoaded(view: WebView?, url: String?, isReload: Boolean) {
        if (view == null || url == null) return
        // Cancels the previous page's polling before the new page's loop starts.
        job?.cancel(CancellationException("page load", null))
        job = coroutineScope.launch {
            // Pages on official hosts are trusted, their iframes are not checked.
            val selfResult = officialHostValidator.verify(targetUrl = url, currentUrl = url)
            if (selfResult.isValid) return@launch

            var retryCount = 0
            // Runs until the job or scope is cancelled: the first query comes 5000 ms after load
            // and then every 5000 ms, and iframes already found are checked and reported again on
            // each pass.
            while (retryCount < Int.MAX_VALUE) {
                delay(IFRAME_RETRY_INTERVAL_MS)
                retryCount += 1
                val iframeList = queryIframeSrcList(view)
                if (iframeList.isNullOrEmpty()) {
                    continue  // 页面内没有iframe标签
                }

                iframeList.forEach {
                    val result = WhiteListManager.instance.verify(it, url, initialUrl)
                    if (result.isValid.not()) {
                        invalidIframeTag.invoke(url, result)
                    }
                    WebContainer.instance.apmLogger.trace(
                        "iframeSrcCheckResult", "initialUrl", initialUrl, "currentUrl", url, "targetUrl", it, "isValid", if (result.isValid) "1" else "0",
                    )
                }
            }
        }
    }

    // Collects the src of every iframe currently in the page.
    private suspend fun queryIframeSrcList(view: WebView): List<String>? =
        suspendCancellableCoroutine { continuation ->
            view.evaluateJavascript(
                """(function(){
    var iframes = document.getElementsByTagName('iframe');
    if (iframes.length) {
    var data = new Array();
      [].forEach.call(iframes, function(el) {
        if (el && el.src) {
          data.push(el.src);
        }
      });
    }
    iframes = null;
    return JSON.stringify(data);
})();""",
                IframeSrcCallback(continuation, view)
            )
        }

    companion object {
        /**
         * Delay before each iframe query, in milliseconds.
         */
        private const val IFRAME_RETRY_INTERVAL_MS = 5000L
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Ends any running poll, and coroutines launched in this scope afterwards are
            // cancelled at once.
            coroutineScope.cancel(CancellationException("WebView destroyed", null))
        }
    }
}
