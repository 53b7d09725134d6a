/*
 * Wraps a mutable list of brand entries, which callers may edit, under a single data field.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PublishBrandVo(var data: MutableList<PublishBrandItemVo>)
