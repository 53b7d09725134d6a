/*
 * Report envelope whose code, msg and param are non-null strings, data is an ImeiCheckResultVo and
 * only cmd may be null.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 * 安卓检测报告基础信息
 *
 */
@Keep
data class AndroidReportVo(
    val code: String,
    val data: ImeiCheckResultVo,
    val msg: String,
    val cmd: String?,
    val param: String) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
