/*
 * Immutable value that carries a nullable description, a success flag, and integer opType and
 * status codes.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class UserIdentifyInfoVo(
    val desc:String?,
    val isSuc:Boolean,
    val opType:Int,
    val status:Int
)
