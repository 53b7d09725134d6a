/*
 * Generic wrapper holding one request value in param, marked @Keep so shrinking preserves it.
 */
package com.ralsavex.huntersopentandard.business.check.net.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class ZZRequestVo<T>(
    val param: T
) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
