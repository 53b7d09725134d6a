/*
 * Wraps a non-null list of report info entries for a business report.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class BusinessReportVo(
    val reportInfo: List<ReportInfoVo>
)
