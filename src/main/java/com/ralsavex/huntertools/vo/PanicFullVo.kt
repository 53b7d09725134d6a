package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

/**
 * One crash report read from the phone: when it happened and the panic text.
 */
@Keep
data class PanicFullVo(
    var date: String?,
    var panicString: String?,
)
