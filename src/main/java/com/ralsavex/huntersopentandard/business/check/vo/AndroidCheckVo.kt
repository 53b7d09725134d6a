/*
 * Nullable device, product, manufacturer and serial strings from an Android check; @Keep preserves
 * the class and its names through shrinking.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 * 安卓检测信息
 *
 */
@Keep
data class AndroidCheckVo(
    val deviceName: String?,
    val productName: String?,
    val manufacturerName: String?,
    val serial: String?) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
