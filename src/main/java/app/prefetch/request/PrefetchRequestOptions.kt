package app.prefetch.request

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect

/**
 * headers and queryParams are multi-valued, so each name maps to a list of values. Both start
 * null.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PrefetchRequestOptions(
    timeoutMs: Long,
    url: String,
    method: String,
    readTimeoutMs: Long,
    writeTimeoutMs: Long,
    requestHeaders: Map<String, String>? = null,
    body: String?,
    retryCount: Int?,
    tag: String?,
    requestQueryParams: Map<String, String>? = null,
    referer: String?
) {

    var headers: Map<String, List<String>>? = null
    var queryParams: Map<String, List<String>>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
