/*
 * Immutable version-check result; forceUpdate is a String, unlike the Boolean update.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckVerVo(
    val update: Boolean,
    val verCodeName: String,
    val packageUrl: String,
    val forceUpdate: String,
    val mark: String
)
