package app.prefetch.request

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect

/**
 * headers, queryParams and responseHeaders are multi-valued, so each name maps to a list of values.
 * These and the other response fields start null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrefetchRequestOptions(
    timeoutMs: Long,
    url: String,
    method: String,
    readTimeoutMs: Long,
    writeTimeoutMs: Long,
    requestHeaders: Map<String, String>? = null,
    var body: String?,
    retryCount: Int?,
    tag: String?,
    requestQueryParams: Map<String, String>? = null,
    referer: String?
) {

    var headers: Map<String, List<String>>? = null
    var queryParams: Map<String, List<String>>? = null
    var responseCode: Int? = null
    var responseMessage: String? = null
    var responseHeaders: Map<String, List<String>>? = null
    var responseBody: String? = null
    var responseTime: Long? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
