/*
 * Title and content pair, where either string may be null.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PriceLevelVo(
    val title: String?,
    val content: String?
)
