/*
 * Generic mutable response holder with a result code (default 0), an optional error message and an
 * optional payload of type T.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
class PrerenderResp<T> {
    var respCode = 0

    var errMsg: String? = null

    var respData: T? = null

    /**
     * Prints all three fields in a fixed order, and null values appear as "null".
     */
    override fun toString(): String {
        return with(StringBuilder()) {
            append("respCode=")
            append(respCode)
            append(", errMsg=")
            append(errMsg)
            append(", respData=")
            append(respData)
            toString()
        }
    }
}
