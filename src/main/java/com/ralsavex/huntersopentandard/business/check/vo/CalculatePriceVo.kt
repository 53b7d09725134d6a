/*
 * Carries one calculated price as a non-null Int.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class CalculatePriceVo(
    val price: Int
)
