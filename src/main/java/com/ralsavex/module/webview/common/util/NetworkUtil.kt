package com.ralsavex.module.webview.common.util

import android.content.Context
import android.telephony.TelephonyManager
import app.device2.SystemInfo
import com.ralsavex.module.webview.container.WebContainer

/**
 * The phone's network as a page asks for it: the SIM's carrier and the connection type.
 */
object NetworkUtil {

    /** The carrier by the SIM operator code (MCC + MNC): CMCC, CU or CT; "" for any other. */
    fun operatorType(): String {
        val telephony = WebContainer.application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return when (telephony?.simOperator) {
            "46000", "46002", "46007" -> "CMCC"
            "46001" -> "CU"
            "46003" -> "CT"
            else -> ""
        }
    }

    /** WIFI, 2G ... 5G, unknown or disconnected. */
    fun networkType(): String = SystemInfo.getNetTypeName()
}
