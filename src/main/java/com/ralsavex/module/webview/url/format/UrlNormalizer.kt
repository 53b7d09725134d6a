package com.ralsavex.module.webview.url.format

object UrlNormalizer {
    /**
     * The url as the container loads it: without the whitespace a route value may carry around it.
     */
    fun normalize(url: String): String = url.trim()
}
