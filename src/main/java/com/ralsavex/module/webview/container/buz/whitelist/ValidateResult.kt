/*
 * Holds the outcome of a whitelist check: a result code, an optional dialog read from the JSON key
 * "window", and a cache-hit flag. The companion builds allowed ("1"), blocked ("0") and
 * unsupported-path results.
 */
package com.ralsavex.module.webview.container.buz.whitelist

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateResult(
    val result: String? = null,
    @SerializedName("window") val dialog: Dialog? = null,
    var cached: Boolean = false,
) {

    @Keep
    data class Dialog(
        val buttonTitle: String?,
        val content: String?,
        val title: String?,
    )

    /**
     * A null result or any code other than "1" counts as not valid.
     */
    val isValid get() = "1" == result

    companion object {
        fun allowedResult() = ValidateResult("1", null, false)
        fun errorWithDialog(dialog: Dialog? = null) = ValidateResult("0", dialog, false)
        fun unsupportedResult(path: String?) = errorWithDialog(
            Dialog(
                buttonTitle = "关闭页面",
                content = "暂不支持打开 ${path ?: "unknown"}",
                title = "安全提示",
            )
        )
    }
}
