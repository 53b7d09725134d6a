/*
 * Holds a nullable title and content pair as an immutable value object; @Keep keeps it intact
 * through code shrinking.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class AggregationVo(
    val title: String?,
    val content: String?
)
