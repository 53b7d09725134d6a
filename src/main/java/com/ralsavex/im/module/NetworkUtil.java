/*
 * Reads the active network from the system ConnectivityManager and classifies it as no network,
 * Wi-Fi, or a 2G, 3G or 4G mobile generation. getNetState does the classification from the
 * connection type and the mobile subtype. getNetworkTypeName turns that result into a readable
 * label, and each NetState's toString gives a short numeric code. Every call queries the system
 * again; nothing is cached.
 */
package com.ralsavex.im.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.info.locator.AppContext;

/**
 *网络工具类
 */


public class NetworkUtil {

    /**
     * 通过该方法取得网络类型
     *
     */
    public static String getNetworkTypeName() {
        // This default is returned only for a state that has no case in the switch; every NetState
        // constant shown has one.
        String result = "default value";
        NetState state = NetworkUtil.getNetState();

        if (state == null)
            return "get network failed";

        switch (state) {
            case NET_NO:
                result = "no network";
                break;
            case NET_WIFI:
                result = "WIFI";
                break;
            case NET_2G:
                result = "2G";
                break;
            case NET_3G:
                result = "3G";
                break;
            case NET_4G:
                result = "4G";
                break;
            case NET_UNKNOWN:
                result = "unknown network";
                break;
        }

        return result;
    }

    /**
     * 通过该方法获取网络类型
     * 返回值详见{@link NetState}
     */
    public static NetState getNetState() {
        // The result starts as unknown. A connected network that is neither Wi-Fi nor a listed
        // mobile subtype, such as Ethernet or a 5G subtype, therefore returns NET_UNKNOWN.
        NetState netState = NetState.NET_UNKNOWN;
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.INSTANCE.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network. That case, and a
        // network that is neither connected nor connecting, both give NET_NO.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if ((networkInfo != null) && networkInfo.isConnectedOrConnecting()) {
            int nType = networkInfo.getType();

            if (nType == ConnectivityManager.TYPE_WIFI) {
                netState = NetState.NET_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // For example, a phone on HSPA+ reports NETWORK_TYPE_HSPAP and yields NET_3G,
                // whose toString is "3". An LTE phone yields NET_4G, whose toString is "4".
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netState = NetState.NET_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netState = NetState.NET_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netState = NetState.NET_4G;
                        break;
                    default:
                        break;
                }
            }
        } else {
            netState = NetState.NET_NO;
        }
        return netState;
    }


    /**
     * 定义几种网络类型
     */
    public enum NetState {
        // 没有网络--- "-1"
        NET_NO {
            // Each constant overrides toString with a numeric code, so string concatenation and
            // String.valueOf yield "-1", "1" to "4" or "0" instead of the constant's name; name()
            // still returns the identifier.
            @Override
            public String toString() {
                return "-1";
            }
        },
        // Wifi网络---- "1"
        NET_WIFI {
            @Override
            public String toString() {
                return "1";
            }
        },
        // 2G网络--- "2"
        NET_2G {
            @Override
            public String toString() {
                return "2";
            }
        },
        // 3G网络--- "3"
        NET_3G {
            @Override
            public String toString() {
                return "3";
            }
        },
        // 4G网络----"4"
        NET_4G {
            @Override
            public String toString() {
                return "4";
            }
        },
        // 未知网络
        NET_UNKNOWN {
            @Override
            public String toString() {
                // Unknown maps to "0", which is distinct from "-1" for no network.
                return "0";
            }
        },
    }

}
