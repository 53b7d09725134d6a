/*
 * Price record in which only bidderPrice may be null, unlike finenessName and priceMsgVO.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PriceInfo(
    val bidderPrice: Int?,
    val finenessName: String,
    val priceMsgVO: PriceMsgVO
)
