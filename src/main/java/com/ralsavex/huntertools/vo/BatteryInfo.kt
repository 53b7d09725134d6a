/*
 * Holds one battery report as an immutable value, grouping numeric readings with nested adapter,
 * battery and charger records, and writes its own string form.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep
import com.ralsavex.huntertools.business.check.vo.AdapterDetails

/**
 * Keep stops code shrinking from removing or renaming the class and its properties, so their
 * declared names remain at runtime.
 */
@Keep
data class BatteryInfo(
    val AdapterDetails: AdapterDetails,
    val AppleRawMaxCapacity: Int,
    val BatteryData: BatteryData,
    val BatteryLife: Int,
    val BootVoltage: Int,
    val ChargerData: ChargerData,
    val CycleCount: Int,
    val DesignCapacity: Int,
    val IOReportLegendPublic: Boolean,
    val IsCharging: Boolean,
    val NominalChargeCapacity: Int,
    val Serial: String,
    val Temperature: Int,
    val VirtualTemperature: Int,
    val Voltage: Int
) {
    // Same as the generated form, except that the serial is quoted
    override fun toString(): String {
        // Fields print in declaration order, nested records through their own toString, and an
        // empty serial shows as Serial=''.
        return "BatteryInfo(AdapterDetails=$AdapterDetails, AppleRawMaxCapacity=$AppleRawMaxCapacity, " +
            "BatteryData=$BatteryData, BatteryLife=$BatteryLife, BootVoltage=$BootVoltage, " +
            "ChargerData=$ChargerData, CycleCount=$CycleCount, DesignCapacity=$DesignCapacity, " +
            "IOReportLegendPublic=$IOReportLegendPublic, IsCharging=$IsCharging, " +
            "NominalChargeCapacity=$NominalChargeCapacity, Serial='$Serial', Temperature=$Temperature, " +
            "VirtualTemperature=$VirtualTemperature, Voltage=$Voltage)"
    }
}
