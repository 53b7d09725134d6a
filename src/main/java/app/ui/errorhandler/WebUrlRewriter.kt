/*
 * Rewrites a URL before the WebView loads it by running it through each parameter appender in the
 * registry, but only for hosts in an allowed domain list. The per-host decision is read from
 * HostMatcher's shared cache, or worked out and stored the first time a host is seen, so later
 * URLs for that host skip the domain matching. With no fragment, no parseable host or a negative
 * decision, the URL is returned unchanged.
 */
package app.ui.errorhandler

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import f.k.f.c0.b.param.UrlParamAppenderRegistry
import f.k.f.c0.b.whitelist.HostMatcher
import app.webview.callback.JsMethodDispatcher
import app.web.container.callback.LegacyWebViewContainerHost
import app.util.LogUtil

/**
 * WebView打开链接重写器
 */
class WebUrlRewriter(
    private val urlProcessingLine: UrlParamAppenderRegistry
) : JsMethodDispatcher {
    override fun dispatch(host: LegacyWebViewContainerHost, url: String): String {

        var targetUrl: String? = url

        host.getFragment()?.let { fragment ->
            // only whitelisted hosts get their url rewritten; the decision is cached per host
            var modify = false
            val uriHost = Uri.parse(url)?.host
            if (uriHost != null) {
                val cache = HostMatcher.matchCache
                val cached = cache.get(uriHost)
                if (cached == null) {
                    // The lists are checked in order. A host in the first list is never rewritten
                    // even if it also matches the second, and a host in neither list is not
                    // rewritten. The result is cached either way.
                    if (HostMatcher.DEFAULT.matchesDomain(uriHost, arrayOf("vmall.com", "huawei.com", "alipay.com"))) {
                        LogUtil.logFormat("WebViewUrlModifyUtils modify=false HUAWEI %s", url)
                    } else if (HostMatcher.DEFAULT.matchesDomain(uriHost, arrayOf("marketplace.example", "portal.example"))) {
                        LogUtil.logFormat("WebViewUrlModifyUtils modify=true MARKETPLACE %s", url)
                        modify = true
                    } else {
                        LogUtil.logFormat("WebViewUrlModifyUtils modify=false MARKETPLACE %s", url)
                    }
                    cache.put(uriHost, modify)
                } else {
                    LogUtil.logFormat("WebViewUrlModifyUtils modify=%s CACHE %s", cached, url)
                    modify = cached
                }
            }
            targetUrl = if (!modify) {
                url
            } else {
                // Appenders run in registry order, each receiving the previous one's output, and
                // all of them share one ViewModelProvider.
                val provider = ViewModelProvider(fragment)
                var processed = url
                for (appender in urlProcessingLine.appenders) {
                    processed = appender.appendParamForFragment(fragment, processed, provider)
                }
                processed
            }
        }
        return targetUrl ?: url
    }

    /**
     * Does nothing, so no callback result is handled here.
     */
    override fun notifyCallback(s: String) {}
}
