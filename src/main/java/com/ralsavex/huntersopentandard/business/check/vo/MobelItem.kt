/*
 * Holds one key and value pair; either part may be null.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class MobelItem(
    val value: String?,
    val key: String?
)
