package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * The function check report read from a scanned code; base_info lists its entries.
 */
@Keep
data class FunctionInfoVo(
    val base_info: List<ReportInfoVo>
)
