/*
 * Holds whitelist rules for loading pages: host, path, port, scheme and tag lists plus three
 * verify strategies. The constructor is private, so a config comes only from the nested builder.
 * Its fields are set directly (exposed as plain fields to Java) or, for the load strategy, through
 * a chaining setter, and build() copies them across. Every list and strategy may stay null.
 */
package app.webview.whitelist

import app.webview.whitelist2.WhitelistVerifyStrategy

class WebLoadConfig private constructor(
    val hostList: List<String>?,
    val pathList: List<String>?,
    val portList: List<String>?,
    val schemeList: List<String>?,
    val tagList: List<String>?,
    val loadUrlStrategy: WhitelistVerifyStrategy?,
    val fallbackStrategy: WhitelistVerifyStrategy?,
    val errorStrategy: WhitelistVerifyStrategy?
) {

    class WebLoadConfigBuilder {

        @JvmField var pathList: List<String>? = null
        @JvmField var hostList: List<String>? = null
        @JvmField var portList: List<String>? = null
        @JvmField var schemeList: List<String>? = null
        @JvmField var tagList: List<String>? = null
        @JvmField var loadUrlStrategy: WhitelistVerifyStrategy? = null
        @JvmField var fallbackStrategy: WhitelistVerifyStrategy? = null
        @JvmField var errorStrategy: WhitelistVerifyStrategy? = null
        // Set by WhiteListConfigBuilder; build() leaves them out of the config it makes.
        @JvmField var defApiHostWhiteList: List<String>? = null
        @JvmField var defCookieHostWhiteList: List<String>? = null
        @JvmField var defCookieHostBanList: List<String>? = null
        @JvmField var accessApiStrategy: WhitelistVerifyStrategy? = null
        @JvmField var syncCookieStrategy: WhitelistVerifyStrategy? = null

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        /**
         * Returns the builder itself so calls can be chained before build().
         */
        fun setLoadUrlStrategy(loadUrlStrategy: WhitelistVerifyStrategy): WebLoadConfigBuilder {
            this.loadUrlStrategy = loadUrlStrategy
            return this
        }

        fun build(): WebLoadConfig {
            // hostList 与 pathList 合并去重，作为第一个列表传入
            val fMutableSet = this.hostList?.toMutableSet() ?: mutableSetOf()
            // The set keeps insertion order, so hostList [a, b] with pathList [b, /p] yields [a,
            // b, /p]. With both null the first list is empty, not null.
            fMutableSet.addAll(pathList ?: emptyList())
            return WebLoadConfig(
                fMutableSet.toList(),
                pathList,
                portList,
                schemeList,
                tagList,
                loadUrlStrategy = loadUrlStrategy,
                fallbackStrategy = fallbackStrategy,
                errorStrategy = errorStrategy
            )
        }
    }
}
