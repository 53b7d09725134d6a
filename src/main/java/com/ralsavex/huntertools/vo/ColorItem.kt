/*
 * Immutable key and value string pair; either may be null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class ColorItem(val value: String?, val key: String?)
