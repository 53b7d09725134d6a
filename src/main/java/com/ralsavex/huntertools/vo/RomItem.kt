/*
 * Pairs a nullable value with a nullable key, both stored as strings.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class RomItem(val value: String?, val key: String?)
