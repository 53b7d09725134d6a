package com.ralsavex.huntertools.business.check.vo

import androidx.annotation.Keep

/**
 * @Description 适配器详情
 */
@Keep
data class AdapterDetails(val AdapterID: Int, val Description: String, val Model: String, val Watts: Int) {}
