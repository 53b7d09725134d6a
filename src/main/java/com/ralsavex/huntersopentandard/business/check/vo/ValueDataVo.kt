package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * 规格的data
 */
@Keep
data class ValueDataVo(
    val isNormal:Boolean,
    val isSelected:Boolean,
    val valueId:Int,
    val valueText:String
)
