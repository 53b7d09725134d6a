/*
 * Reports the device's network type and status bar height, using the application held by
 * WebContainer.instance for system services and resources. getNetState maps the active
 * NetworkInfo's type and mobile subtype to a NetState. getNetTypeName turns that into a short
 * label, and getStatusBarHeight reads the framework dimension through readStatusBarHeight.
 */
package app.device2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.util.interf.NetState
import com.ralsavex.module.webview.container.WebContainer

object SystemInfo {
    /**
     * JvmField exposes this as a plain static field on the object, with no getter or setter.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getNetState(): NetState {
        // Stays NET_UNKNOWN for a connected network of any other type, or for a mobile subtype not
        // listed below.
        var result = NetState.NET_UNKNOWN
        var activeNetInfo: NetworkInfo? = null
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        try {
            val connectivityManager = WebContainer.instance.application
                .applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            activeNetInfo = connectivityManager.activeNetworkInfo
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // isConnectedOrConnecting counts a network that is still connecting as present, so it is
        // classified rather than reported as NET_NO.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting) {
            when (activeNetInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    result = NetState.NET_WIFI
                }
                ConnectivityManager.TYPE_MOBILE -> {
                    // Mobile networks are graded by radio subtype; for example, NETWORK_TYPE_HSPAP
                    // falls in the second group and yields NET_3G.
                    when (activeNetInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GSM,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_IDEN -> {
                            result = NetState.NET_2G
                        }
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
                            result = NetState.NET_3G
                        }
                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN,
                        19 -> {
                            result = NetState.NET_4G
                        }
                        20/*TelephonyManager.NETWORK_TYPE_NR*/ -> {
                            result = NetState.NET_5G
                        }
                        else -> {

                        }
                    }
                }
                else -> {
                }
            }
        } else {
            result = NetState.NET_NO
        }
        return result
    }

    fun getNetTypeName(): String {
        // Any Exception from getNetState gives the label "_", which is distinct from "unknown" for
        // NET_UNKNOWN and "disconnected" for NET_NO.
        val netState = try {
            getNetState()
        } catch (e: Exception) {
            null
        }
        return if (netState == null) {
            "_"
        } else {
            when (netState) {
                NetState.NET_UNKNOWN -> {
                    "unknown"
                }
                NetState.NET_2G -> {
                    "2G"
                }
                NetState.NET_3G -> {
                    "3G"
                }
                NetState.NET_4G -> {
                    "4G"
                }
                NetState.NET_5G -> {
                    "5G"
                }
                NetState.NET_WIFI -> {
                    "WIFI"
                }
                NetState.NET_NO -> {
                    "disconnected"
                }
                else -> {
                    "none"
                }
            }
        }
    }

    fun getStatusBarHeight(): Int {
        // Reads the application from WebContainer.instance; readStatusBarHeight can be called
        // directly with another Application.
        return readStatusBarHeight(WebContainer.instance.application)
    }

    fun readStatusBarHeight(application: Application): Int {
        //获取status_bar_height资源的ID
        var result = -1
        val resourceId: Int = application.applicationContext
            .resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is missing, so the method then returns -1,
        // meaning the height could not be read.
        if (resourceId > 0) {
            result = application.applicationContext.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
