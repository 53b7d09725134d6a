package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep

/**
 * 按最大内存限制模版数量的一档：最大堆内存（MB）不小于 maxMemory 时最多 tplCount 个模版。
 */
@Keep
class MemTplCountRestrict(val maxMemory: Long? = null, val tplCount: Int? = null) {
    fun isValid(): Boolean = maxMemory != null && tplCount != null
}
