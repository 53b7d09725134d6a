/*
 * Immutable pair of two non-null strings named k and v.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class DeviceModelVo(val k: String, val v: String)
