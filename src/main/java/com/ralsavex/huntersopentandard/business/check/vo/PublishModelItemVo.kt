/*
 * Holds one model entry with the same four string fields as a brand entry.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PublishModelItemVo(
    var brandId: String,
    var cateId: String,
    var id: String,
    var name: String)
