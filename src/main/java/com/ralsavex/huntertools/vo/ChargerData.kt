/*
 * Five integer charger readings, nested in BatteryInfo and kept from shrinking.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class ChargerData(
    val ChargerID: Int,
    val ChargingCurrent: Int,
    val ChargingVoltage: Int,
    val NotChargingReason: Int,
    val VacVoltageLimit: Int
)
