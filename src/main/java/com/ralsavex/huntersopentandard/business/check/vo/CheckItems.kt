/*
 * One check entry made of a name, value and key, all nullable strings.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class CheckItems(
    val name: String?,
    val value: String?,
    val key: String?
)
