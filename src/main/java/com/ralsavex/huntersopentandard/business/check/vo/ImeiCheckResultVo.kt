/*
 * Holds one check result under a report id; every field, including the list of check items, may be
 * null.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.ralsavex.huntertools.vo.ColorItem
import com.ralsavex.huntertools.vo.RomItem

@Keep
data class ImeiCheckResultVo(
    val phoneReportId: String?,
    val mobelItem: MobelItem?,
    val romItem: RomItem?,
    val testTime: String?,
    val colorItem: ColorItem?,
    val checkItems: List<CheckItems>?
)
