package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

/**
 * The crash reports of one inspection run as sent to appearCrashInfo, with the same identity
 * fields (uid, tk, version, channel) as the other upload payloads.
 */
@Keep
data class PanicFullAllVo(
    val uid: String?,
    val imei: String?,
    val serialNumber: String?,
    val channel: String?,
    val reportId: String?,
    val crashReports: List<PanicFullVo>?,
    val tk: String?,
    val version: String?,
)
