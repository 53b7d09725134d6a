/*
 * Groups two integer key statuses with SKeyHash, which is typed Any and so accepts any non-null
 * value.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class BasebandKeyHashInformation(val AKeyStatus: Int, val SKeyHash: Any, val SKeyStatus: Int)
