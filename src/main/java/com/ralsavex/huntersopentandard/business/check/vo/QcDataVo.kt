/*
 * Groups a list of QcValueVo entries under one item's integer id and name, all fixed once built.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class QcDataVo(
    val itemId: Int,
    val itemName: String,
    val values: List<QcValueVo>)
