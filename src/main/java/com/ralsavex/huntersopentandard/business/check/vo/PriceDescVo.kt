/*
 * Holds two PriceTips values, one for price and one for supply.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PriceDescVo(
    val priceTips: PriceTips,
    val supplyTips: PriceTips
)
