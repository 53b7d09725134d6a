package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * One entry of a check report. result holds "groupId_valueId", optionally after a "pubitem_"
 * prefix.
 */
@Keep
data class ReportInfoVo(
    val result: String
)
