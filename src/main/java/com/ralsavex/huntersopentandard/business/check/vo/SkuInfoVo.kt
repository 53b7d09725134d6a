package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * One sku group of the quotation (for example storage or colour) with the values to choose from.
 */
@Keep
data class SkuInfoVo(
    val id: Int,
    val name: String,
    val values: List<ValueVo>
)
