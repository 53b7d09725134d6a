/*
 * Data class holding an optional title and content; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 *  聚合信息（标题与内容）
 *
 */
@Keep
data class AggregationVo(
    val title: String?,
    val content: String?,
) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
