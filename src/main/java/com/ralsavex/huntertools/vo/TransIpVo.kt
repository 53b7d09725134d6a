/*
 * Holds an IP address with its country, province, city, operator and myIpAddress, each nullable.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class TransIpVo(
    val ipAddress: String?,
    val country: String?,
    val province: String?,
    val city: String?,
    val operator: String?,
    val myIpAddress: String?,
)
