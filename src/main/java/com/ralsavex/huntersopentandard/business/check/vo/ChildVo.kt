package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * One chosen value under an UpDoorBPVo item; ids are kept as strings like the item's.
 */
@Keep
data class ChildVo(
    val valueId: String,
    val valueName: String
)
