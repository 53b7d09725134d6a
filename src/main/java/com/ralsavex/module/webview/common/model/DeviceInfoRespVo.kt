package com.ralsavex.module.webview.common.model

/** What the getDeviceInfo ability answers: the device and its location. */
class DeviceInfoRespVo {
    var deviceInfo: DeviceInfo? = null
    var location: LocationInfo? = null

    class DeviceInfo {
        var imei: String? = null
        var mac: String? = null
        var androidId: String? = null
        var oaid: String? = null
        var deviceType: String? = null
        var deviceVersion: String? = null
        var deviceBuildVersion: String? = null
        var handsetMarker: String? = null
        var handsetBrand: String? = null
        var handsetVersion: String? = null
        var networkType: String? = null
        var hasRoot: String? = null
        var os: String? = null
    }

    class LocationInfo {
        var type: String? = null
        var latitude: String? = null
        var longitude: String? = null
    }
}
