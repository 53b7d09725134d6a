/*
 * Response envelope holding an IosReportDto with code, msg, cmd and param, where only cmd is
 * nullable.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class CheckResultReportVo(
    val code: String,
    val data: IosReportDto,
    val msg: String,
    val cmd: String?,
    val param: String
)
