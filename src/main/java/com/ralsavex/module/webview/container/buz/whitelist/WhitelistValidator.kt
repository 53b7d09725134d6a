/*
 * Checks target URLs against a whitelist through a pluggable strategy and caches up to 16 results,
 * keyed by the URL without its query string. Setting a different strategy or a new list clears the
 * cache. With no list, verify returns an uncached blocked result; with no strategy, the blocked
 * result is cached.
 */
package com.ralsavex.module.webview.container.buz.whitelist

import android.util.LruCache
import app.webview.whitelist2.WhitelistVerifyStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WhitelistValidator constructor() {
    var whitelist: HashSet<String>? = null
        private set

    private var checker: WhitelistVerifyStrategy? = null

    val cache = LruCache<String, ValidateResult>(16)

    fun setChecker(checker: WhitelistVerifyStrategy) {
        if (checker == this.checker) return
        this.checker = checker
        cache.evictAll()
    }

    fun setWhitelist(list: List<String>?) {
        this.whitelist = list?.toHashSet()
        cache.evictAll()
    }

    suspend fun verify(targetUrl: String, currentUrl: String? = null, initialUrl: String? = null): ValidateResult {
        // Results are cached per URL without its query string
        val query = targetUrl.indexOf('?')
        val urlWithoutQuery = if (-1 == query) targetUrl else targetUrl.substring(0, query)
        // On a hit the stored instance itself gets cached set, so any holder of that object sees
        // the flag.
        cache[urlWithoutQuery]?.let {
            it.cached = true
            return it
        }
        val whitelist = this.whitelist ?: return ValidateResult.errorWithDialog()

        val checker = checker

        val result = checker?.let {
            withContext(Dispatchers.IO) {
                checker.validate(whitelist, targetUrl, currentUrl, initialUrl)
            }
        }
            ?: ValidateResult.errorWithDialog()

        // Because the key drops the query, a.com/p?x=1 and a.com/p?x=2 share one stored result.
        cache.put(urlWithoutQuery, result)
        return result
    }
}
