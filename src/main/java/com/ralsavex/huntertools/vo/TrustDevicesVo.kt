/*
 * Describes a device by MAC address, uuId, service name and IP, trust flag, type and phoneInfo;
 * every field is mutable, and currentStatus defaults to 0.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class TrustDevicesVo(
    var macAddress: String,
    var uuId: String,
    var serviceName: String,
    var serviceIp: String,
    var isTrust: Boolean,
    var type: Int,
    var phoneInfo: String,
    var currentStatus: Int = 0
)
