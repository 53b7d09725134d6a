package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * 价格分档信息. Prices are in fen; each message may hold HTML. A null pair (message and price)
 * hides its section in the price level dialog.
 */
@Keep
data class PriceMsgVO(
    val b2bReferencePrice: Int?,
    val b2bRealPrice: Int?,
    val commodityPriceMsg: String?,
    val commodityPrice: Int?,
    val userPriceMsg: String?,
    val userPrice: Int?,
    val bidderPriceMsg: String?,
    val bidderPrice: Int?,
    val returnPriceMsg: String?
)
