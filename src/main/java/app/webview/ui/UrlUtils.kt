/*
 * Merges a parameter map into a URL's query, rebuilding the string by hand from the parsed parts,
 * and reads a query back into an ordered map. appendParams filters the old query, encodes the new
 * pairs through parseParamsToUrlString, and joins the result with the scheme, authority, path and
 * fragment in parseUri.
 */
package app.webview.ui

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.RestrictTo
import java.net.URLDecoder
import java.net.URLEncoder

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object UrlUtils {

    /**
     * 将url和params拼接成完整的Url
     */
    fun appendParams(url: String, params: Map<String, String?>?): String {
        if (url.isNotBlank() && !params.isNullOrEmpty()) {
            val uri = Uri.parse(url)
            // Old pairs whose raw key also appears in params are dropped, so the new values
            // replace them; pairs with an empty key are dropped too.
            val queryParams: List<String>? = uri.encodedQuery?.split("&")?.filter {
                val key = it.split("=").firstOrNull()
                !key.isNullOrEmpty() && (params.containsKey(key).not())
            }
            var queryParam = parseParamsToUrlString(params)
            if (!queryParams.isNullOrEmpty()) {
                queryParam = "${queryParams.joinToString("&")}&$queryParam"
            }
            return parseUri(uri, queryParam)
        }
        return url
    }

    /**
     * 由uri的各部分和queryParam字符串拼接成字符串
     */
    private fun parseUri(uri: Uri, queryParam: String): String {
        val builder = StringBuilder()
        if (uri.scheme?.isNotEmpty() == true) {
            builder.append(uri.scheme)
            builder.append(":")
        }
        if (uri.encodedAuthority?.isNotEmpty() == true) {
            builder.append("//")
            builder.append(uri.encodedAuthority)
        }
        uri.encodedPath?.let { builder.append(it) }
        if (queryParam.isNotEmpty()) {
            builder.append('?')
            builder.append(queryParam)
        }
        uri.encodedFragment?.let {
            builder.append("#")
            builder.append(it)
        }
        return builder.toString()
    }

    /**
     * 将Map转换为Url字符串
     */
    private fun parseParamsToUrlString(params: Map<String, String?>): String {
        return params.map {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value ?: "", "UTF-8")}"
        }.joinToString("&")
    }

    fun parseQueryParams(uri: Uri?): Map<String, String> {
        val map = linkedMapOf<String, String>()
        if (uri == null) return map
        val query = uri.encodedQuery ?: ""
        if (query.isEmpty()) return map
        val splitParams = query.split("&")
        splitParams.forEach {
            val items: List<String> = it.split("=")
            // Only the first value for a key is kept, and only values are decoded. "a=b=c" splits
            // into three items and is skipped, and "a=" has an empty value and is skipped.
            if (items.size == 2) {
                if ((!TextUtils.isEmpty(items[0])) && (!TextUtils.isEmpty(items[1]))) {
                    if (!map.containsKey(items[0])) {
                        try {
                            map[items[0]] = URLDecoder.decode(items[1], "utf-8")
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
            } else if (items.size == 1) {
                // A bare key such as "flag" is stored with an empty value.
                val key = items[0]
                if (!map.containsKey(key) && !TextUtils.isEmpty(key)) {
                    map[key] = ""
                }
            }
        }
        return map
    }
}
