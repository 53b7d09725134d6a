/*
 * Wraps one nullable service URL; the trailing comma is valid Kotlin syntax.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class AndroidInstallVo(val serviceUrl: String?,)
