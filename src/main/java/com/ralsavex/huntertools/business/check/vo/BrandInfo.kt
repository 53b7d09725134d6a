/*
 * Immutable payload holding a reminder dialog's flag, title, text and two button labels.
 */
package com.ralsavex.huntertools.business.check.vo

import androidx.annotation.Keep

@Keep
data class BrandInfo(val noLongerRemind: Boolean, val title: String?, val content: String?, val leftBtn: String?, val rightBtn: String);
