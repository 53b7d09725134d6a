/*
 * Describes a prerender template as a base URL plus optional required query parameters and
 * descriptive fields. It builds two URLs lazily and caches them: the original URL (base plus
 * query), and a render URL that adds isPreRender=1 and isGoBack=1 to it. match decides whether a
 * target URL belongs to this template. isSameTemplate compares two models by URL and query map.
 */
package com.ralsavex.module.webview.prerender

import android.net.Uri

import androidx.annotation.Keep

import app.web.prerender.WebContainerHelper
import app.webview.ui.UrlUtils

@Keep
class TemplateModel(
    val url: String? = null,
    val mode: String? = null,
    val urlQuery: Map<String, String>? = null,
    val describe: String? = null,
    val name: String? = null
) {

    /**
     * Cache for templateOriginalUrl, filled on its first read.
     */
    private var originalUrl: String? = null

    private var renderUrl: String? = null

    private fun generateOriginalUrl(): String {
        // Without a query map the base URL is used as it is, and a null url becomes an empty
        // string.
        if (urlQuery == null) {
            return url ?: ""
        }
        return UrlUtils.appendParams(url ?: "", urlQuery)
    }

    /**
     * Built from templateOriginalUrl, so the first read of templateRenderUrl also fills the
     * original-URL cache.
     */
    private fun generateRenderUrl(): String {
        return UrlUtils.appendParams(
            templateOriginalUrl, mutableMapOf(
                Pair("isPreRender", "1"),
                Pair("isGoBack", "1")
            )
        )
    }

    val templateOriginalUrl: String get() {
        return originalUrl ?: generateOriginalUrl().also {
            originalUrl = it
        }
    }

    val templateRenderUrl: String get() {
        return renderUrl ?: generateRenderUrl().also {
            renderUrl = it
        }
    }

    fun isValid(): Boolean {
        return !url.isNullOrBlank()
    }

    /**
     * Returns false if either URL is null. Otherwise the host, the normalized path, the fragment
     * path and then the required query values must all match, checked in that order.
     */
    fun match(targetUrl: String?): Boolean {
        if (targetUrl == null || url == null) {
            return false
        }
        val modelUri = Uri.parse(url)
        val targetUri = Uri.parse(targetUrl)
        if (modelUri.host != targetUri.host) {
            return false
        }
        val helper = WebContainerHelper.instance
        val modelPath = helper.getNormalizedPath(modelUri)
        val targetPath = helper.getNormalizedPath(targetUri)
        if (modelPath != targetPath) {
            return false
        }
        val modelPathFragment = helper.getFragmentPath(modelUri)
        val targetPathFragment = helper.getFragmentPath(targetUri)
        if (modelPathFragment != targetPathFragment) {
            return false
        }
        // With no required query, any query on the target is accepted: template a.com/p matches
        // a.com/p?x=1.
        if (urlQuery == null || urlQuery.isEmpty()) {
            return true
        }
        val targetQueryMap = UrlUtils.parseQueryParams(targetUri)
        for ((k, v) in urlQuery) {
            // Blank keys impose no requirement.
            if (k.isNullOrBlank()) {
                continue
            }
            // A missing target parameter counts as empty, so a required "" matches an absent key,
            // and extra target parameters are ignored.
            if ((v ?: "") != (targetQueryMap[k] ?: "")) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return StringBuilder().run {
            append("{")
            append("url=")
            append(url)
            append(", mode=")
            append(mode)
            append(", urlQuery=")
            append(urlQuery)
            append(", describe=")
            append(describe)
            append(", name=")
            append(name)
            append('}')
        }.toString()
    }

    companion object {
        /**
         * Values for PrerenderRequest.priority, and TemplatePool evicts TYPE_TEMPORARY requests
         * when it is full.
         */
        const val TYPE_PERMANENT = 1
        const val TYPE_TEMPORARY = 2

        fun isSameTemplate(item1: TemplateModel?, item2: TemplateModel?): Boolean {
            // TemplateModel does not override equals, so this is true for the same instance or for
            // two nulls.
            if (item1 == item2) {
                return true
            }
            // url 不相同则直接返回
            if (item1?.url != item2?.url) {
                return false
            }
            val query1 = item1?.urlQuery
            val query2 = item2?.urlQuery
            // Null and empty query maps are treated alike.
            if ((query1.isNullOrEmpty() && query2.isNullOrEmpty())) {
                return true
            }
            if (query1.isNullOrEmpty() || query2.isNullOrEmpty()) {
                return false
            }
            // Only the entries of query1 are checked, so {a=1} against {a=1,b=2} is true, but with
            // the arguments swapped it is false.
            for (entry in query1) {
                if (query2[entry.key] != entry.value) {
                    return false
                }
            }
            return true
        }

    }
}
