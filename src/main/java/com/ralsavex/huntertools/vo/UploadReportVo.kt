package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

/**
 * Answer of the report/statistics/crash upload endpoints; the callers only look at the envelope.
 */
@Keep
data class UploadReportVo(
    val reportId: String?,
)
