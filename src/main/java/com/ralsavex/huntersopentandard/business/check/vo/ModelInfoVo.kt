/*
 * Immutable value pairing a brand and a model, each with an integer id.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class ModelInfoVo(
    val brand: String,
    val brandId: Int,
    val model: String,
    val modelId: Int
)
