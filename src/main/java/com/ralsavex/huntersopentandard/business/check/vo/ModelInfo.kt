/*
 * Holds a model name together with its category, brand and model ids.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class ModelInfo(
    val cateId: Int,
    val brandId: Int,
    val modelId: Int,
    val modelName: String
)
