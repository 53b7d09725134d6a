/*
 * Carries a price quote: nullable reference and real prices, condition grade, quote sources, limit
 * notice and sale-restriction hits.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class BaoMaiPriceVo(
    val b2bReferencePrice: Int?,

    /**
     * ~~~当前成色~~~
     */
    val grade: String,

    /**
     * ~~~限制提示~~~
     */
    val limitToast: String?,

    val b2bRealPrice: Int?,

    /**
     * ~~~获取到的报价来源~~~
     */
    val priceList: List<PriceInfo>?,

    /*平台限售命中详情*/
    val prohibitedSaleHitDetail: List<String>?,

    /**
     * ~~~询价机构ID~~~
     */
    val enquiryId: String?
)
