/*
 * Immutable value that groups an item's id and name with its list of ChildVo entries.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class UpDoorBPVo(
    val itemId: String,
    val itemName:String,
    val children:List<ChildVo>
)
