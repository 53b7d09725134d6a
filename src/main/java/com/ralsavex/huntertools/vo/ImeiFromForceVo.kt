package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

/**
 * The identity part of the phone's device_info answer ("Data"), as the native library names it.
 */
@Keep
class ImeiFromForceVo {
    private var InternationalMobileEquipmentIdentity: String? = null
    private var SerialNumber: String? = null

    fun getInternationalMobileEquipmentIdentity(): String? = InternationalMobileEquipmentIdentity

    fun getSerialNumber(): String? = SerialNumber
}
