package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * One function group of the quotation with the values to choose from; the name follows the
 * server's "futctionInfo" list.
 */
@Keep
data class FutcionInfoVo(
    val id: Int,
    val name: String,
    val values: List<ValueVo>
)
