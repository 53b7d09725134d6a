/*
 * Immutable pair of a pass flag and a license URL string.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckTokenVo(val isPass: Boolean, val licenseUrl: String)
