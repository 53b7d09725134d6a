/*
 * Holds a named level with its list of values and a multiple flag.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class LevelInfoVo(
    val id: Int,
    val multiple: Boolean,
    val name: String,
    val values: List<ValueVo>
)
