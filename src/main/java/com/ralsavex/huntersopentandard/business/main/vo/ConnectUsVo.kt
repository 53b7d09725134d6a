/*
 * Holds one labelled contact entry with a numeric type.
 */
package com.ralsavex.huntersopentandard.business.main.vo

import androidx.annotation.Keep

@Keep
data class ConnectUsVo(
    val keyName: String,
    val keyValue: String,
    val type: Int,
)
