/*
 * Immutable value that pairs an integer id and a name with five boolean flags.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class ValueVo(val id:Int,
                   val markRed:Boolean,
                   val mutex:Boolean,
                   val name:String,
                   val normal:Boolean,
                   val selected:Boolean)
