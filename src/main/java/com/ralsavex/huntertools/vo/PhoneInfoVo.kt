/*
 * Holds a phone's IP address, brand and model; every field may be null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class PhoneInfoVo(
    val ipAddress: String?,
    val brandId: String?,
    val modelId: String?,
)
