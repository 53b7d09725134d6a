/*
 * Combines model info and a templateId with three lists that may each be null rather than empty.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PriceInfoVo(
    val futctionInfo: List<FutcionInfoVo>?,
    val levelInfo: List<LevelInfoVo>?,
    val skuInfo: List<SkuInfoVo>?,
    val modelInfo: ModelInfoVo,
    val templateId: String
)
