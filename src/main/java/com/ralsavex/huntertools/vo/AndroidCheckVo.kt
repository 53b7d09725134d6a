/*
 * Carries four nullable strings: device, product and manufacturer names, plus a serial.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class AndroidCheckVo(val deviceName: String?, val productName: String?, val manufacturerName: String?, val serial: String?)
