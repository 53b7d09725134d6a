/*
 * One check entry whose name, value and key may each be null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckItems(val name: String?, val value: String?, val key: String?)
