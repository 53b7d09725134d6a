/*
 * Immutable value that wraps the list of uids strings.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class UserWhiteVo(
    val uids:List<String>
)
