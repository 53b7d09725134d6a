/*
 * Wraps a read-only list of model entries under a single data field.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

@Keep
data class PublishModelVo(var data: List<PublishModelItemVo>)
