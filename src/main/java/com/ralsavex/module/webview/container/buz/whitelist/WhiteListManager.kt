package com.ralsavex.module.webview.container.buz.whitelist

import android.net.Uri
import app.network.client.ResultCallback
import app.webview.whitelist.WebWhiteListLoader
import app.webview.whitelist2.UrlWhitelistValidator
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.network.NetworkResponse

/**
 * Holds the web container's host/path whitelist: the entries of the container's whitelist config
 * joined with the list the server returns. While disabled every url passes.
 */
class WhiteListManager private constructor() {

    /** Outcome of [checkAsync]. */
    interface Callback {
        fun onPassed()
        fun onRejected()
        fun onFallback()
        fun onError()
    }

    var isEnabled = true

    private val validator = WhitelistValidator()
    private val matcher = UrlWhitelistValidator()
    @Volatile
    private var serverList: List<String> = emptyList()

    private fun entries(): Set<String> =
        (WebContainer.whitelistConfig?.hostList.orEmpty() + serverList).toHashSet()

    /**
     * Takes the config's strategy as checker and its entries as list; the validator's cache is
     * dropped either way.
     */
    fun onWhitelistConfigChanged(clearPreWhiteListMemoryCache: Boolean) {
        if (clearPreWhiteListMemoryCache) {
            serverList = emptyList()
        }
        WebContainer.whitelistConfig?.loadUrlStrategy?.let { validator.setChecker(it) }
        validator.setWhitelist(entries().toList())
    }

    /**
     * Fetches the server's list; on success it is joined to the config entries.
     */
    fun executeUpdate() {
        WebWhiteListLoader.loadWhiteList(false, object : ResultCallback<NetworkResponse<WebDomainWhiteVo>>() {
            override fun onResponse(data: NetworkResponse<WebDomainWhiteVo>?) {
                val vo = data?.respData ?: return
                serverList = vo.urlDomainWhiteList.orEmpty() + vo.urlDomainWhitePaths.orEmpty()
                validator.setWhitelist(entries().toList())
            }

            override fun onError(e: Exception?) {
            }
        })
    }

    /**
     * Reports at once: passed while disabled or once a list is known, fallback before any list
     * is known.
     */
    fun checkAsync(callback: Callback) {
        when {
            !isEnabled -> callback.onPassed()
            entries().isEmpty() -> callback.onFallback()
            else -> callback.onPassed()
        }
    }

    /**
     * A url passes when its host (or host and parent path) is an entry.
     */
    fun validate(url: String): ValidateResult {
        if (!isEnabled) {
            return ValidateResult.allowedResult()
        }
        val uri = Uri.parse(url)
        val host = uri.host ?: return ValidateResult.unsupportedResult(uri.path)
        val whitelist = entries()
        return if (matcher.isHostAllowed(whitelist, host) || matcher.isPathAllowed(whitelist, host, uri.path)) {
            ValidateResult.allowedResult()
        } else {
            ValidateResult.errorWithDialog()
        }
    }

    /**
     * Whether the app's common cookies are synced to [url]: the same host/path check as [validate].
     */
    @Suppress("UNUSED_PARAMETER")
    fun isSyncCookie(url: String, uri: Uri): ValidateResult = validate(url)

    /**
     * Checks [targetUrl] with the config's strategy, cached per url.
     */
    suspend fun verify(targetUrl: String, currentUrl: String? = null, initialUrl: String? = null): ValidateResult {
        if (!isEnabled) {
            return ValidateResult.allowedResult()
        }
        return validator.verify(targetUrl, currentUrl, initialUrl)
    }

    companion object {
        @JvmStatic
        val instance: WhiteListManager by lazy { WhiteListManager() }

        val manager: WhiteListManager
            get() = instance
    }
}
