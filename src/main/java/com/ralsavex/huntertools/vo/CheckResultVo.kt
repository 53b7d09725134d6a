/*
 * Immutable holder for a check reply: code, message, optional command, parameter and untyped data.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckResultVo(
    val code: String,
    val `data`: Any?,
    val msg: String,
    val cmd: String?,
    val param: String
)
