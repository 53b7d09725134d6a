/*
 * Unlike the other value objects, all fields are non-null: an integer health metric, a Long
 * ManufactureDate and the MfgData string.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class BatteryData(val BatteryHealthMetric: Int, val ManufactureDate: Long, val MfgData: String)
