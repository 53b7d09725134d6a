package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * 商家信息
 */
@Keep
data class MerchantInfoVo(var isSuc:Boolean)
