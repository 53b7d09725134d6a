package com.ralsavex.module.webview.container.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.webview.container.WebContainer
import app.util.LogUtil
import app.webview.config.CookieSyncer
import app.webview.ui.BuryingPointUtils
import app.webview.ui.UrlUtils
import app.web.container.callback.LegacyWebViewContainerHost
import java.net.URL
import kotlin.jvm.internal.Ref

class InvokeNextAction(private val invokeNext: () -> Unit) : () -> Unit {

    /**
     * Loads [safeUrl] through [onNext]: a non-http(s) scheme is handed to the system instead,
     * cookies and the timestamp parameter are applied first when asked for.
     */
    constructor(
        layout: WebContainerLayout, host: LegacyWebViewContainerHost,
        safeUrl: Ref.ObjectRef<String>, methodType: String,
        onNext: (String) -> Unit, setCookie: Boolean,
        uri: Uri, appendUrl: Boolean,
        appendUrlQueryParams: Boolean
    ) : this({
        // Nothing runs at construction; loadNext runs on each invoke and reads safeUrl's value at
        // that time.
        loadNext(layout, host, safeUrl, methodType, onNext, setCookie, uri, appendUrl, appendUrlQueryParams)
    })

    override fun invoke() {
        invokeNext()
    }

    private companion object {
        fun loadNext(
            layout: WebContainerLayout, containerHost: LegacyWebViewContainerHost,
            safeUrl: Ref.ObjectRef<String>, methodType: String,
            onNext: (String) -> Unit, setCookie: Boolean,
            uri: Uri, appendUrl: Boolean,
            appendUrlQueryParams: Boolean
        ) {
            // The layout's own context is used when it is a FragmentActivity; otherwise the host's
            // activity is used, and it may be null.
            var activity: Context? = if (layout.context !is FragmentActivity) {
                containerHost.activity
            } else {
                layout.context
            }
            // This prefix returns before the scheme check, cookie sync and parameter append.
            if (safeUrl.element.startsWith("chrome://")) {
                BuryingPointUtils.track(
                    "web", "loadUrl",
                    "url", safeUrl.element, "method",
                    methodType
                )
                onNext.invoke(safeUrl.element)
                return
            }
            val url = safeUrl.element
            val sourceUrl = layout.url
            // Any non-empty url that does not start with an http or https scheme is handled outside the web view
            val isScheme = if (url.isEmpty()) {
                // An empty url is not treated as a scheme, so it continues to the load path.
                false
            } else if (url.length > 7) {
                val colonIndex = url.indexOf(':')
                if (colonIndex == 4 || colonIndex == 5) {
                    val scheme = url.substring(0, colonIndex).lowercase()
                    scheme != "http" && scheme != "https"
                } else {
                    true
                }
            } else {
                true
            }
            // When WebContainer.debug is set, URLs containing "file:" skip the intent path and
            // load in the web view.
            if (isScheme && (!WebContainer.debug || !url.contains("file:"))) {
                BuryingPointUtils.track(
                    "ZHUANZHUANM", "jumpLocalUrl",
                    "url", url,
                    "sourceUrl", sourceUrl
                )
                LogUtil.log("asdf -> 传入的url是非http、https链接 " + url)
                val intent = if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                } else if (url.startsWith("zhuanzhuangame")) {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                    }
                } else {
                    // Other schemes get an intent that carries only the data URI, with no action
                    // set.
                    Intent().apply {
                        data = Uri.parse(url)
                    }
                }
                // With no activity, the intent is dropped; of the caught exceptions, only
                // ActivityNotFoundException reports a failure to the native callback.
                if (activity != null) {
                    try {
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        if (e is ActivityNotFoundException) {
                            WebContainer.webProvider.nativeCallback.onFailure("没有安装相应客户端，请安装后尝试")
                        }
                    }
                }
                return
            }
            // Cookies are synced for the URL as it was before the tt parameter is added.
            if (setCookie) {
                CookieSyncer.getInstance().syncCookies(layout.context, safeUrl.element, uri)
            }
            if (appendUrl && appendUrlQueryParams) {
                // A null host becomes "", which matches no excluded domain, so the parameter is
                // added; a host that ends with a listed name without the preceding dot is not
                // excluded either.
                val host = uri.host ?: ""
                var appendedUrl = safeUrl.element
                // Add a timestamp parameter unless the host is one of these domains or one of their subdomains
                val excludedDomains = arrayOf("vmall.com", "huawei.com", "alipay.com")
                if (excludedDomains.none { host == it || host.endsWith("." + it) }) {
                    appendedUrl = UrlUtils.appendParams(
                        appendedUrl, mapOf("tt" to System.currentTimeMillis().toString())
                    )
                }
                safeUrl.element = appendedUrl
                // The delegate's result replaces the URL, and the caller sees the new value
                // through the shared reference.
                safeUrl.element =
                    WebContainer.webProvider.webDelegate.dispatch(
                        containerHost, safeUrl.element
                    )
            }
            BuryingPointUtils.track(
                "web", "loadUrl",
                "url", safeUrl.element, "method",
                methodType
            )
            val loadUrl = safeUrl.element
            // A URL that fails to parse is only tracked; the load below still goes ahead with it.
            try {
                URL(loadUrl).toURI()
            } catch (e: Exception) {
                BuryingPointUtils.track(
                    "ZHUANZHUANM", "loadUrlInvalid",
                    "url", loadUrl,
                    "errorMsg", e.message.orEmpty()
                )
            }
            onNext.invoke(safeUrl.element)
        }
    }
}
