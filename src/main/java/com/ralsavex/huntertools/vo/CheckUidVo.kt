/*
 * Immutable wrapper around one pass flag; equality compares only that flag.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckUidVo(val isPass:Boolean)
