package com.ralsavex.util.interf;

/**
 * The kind of network the device is on.
 */
public enum NetState {
    NET_NO,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_5G,
    NET_UNKNOWN
}
