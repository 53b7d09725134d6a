/*
 * Shared string and int constants: map keys for request and report data, event type tags, check
 * modes, result codes and message texts. Nothing here computes anything. Callers compare against
 * these values, so string codes must be matched with equals, not ==. Several codes share one value
 * across different flows, so a code alone does not say which flow produced it.
 */
package com.ralsavex.huntertools.utils.forece;

public class HunterConstants {

    public static final String K = "k";

    public static final String V = "v";

    /**
     * Key names below are plain strings. Changing a value changes every map or payload built with
     * it, while renaming the constant does not.
     */
    public static final String UID = "uid";

    public static final String EXT_DATA = "ext_data";
    public static final String CHANNEL = "channel";
    public static final String APPPACKAGENAME = "appPackageName";
    public static final String VERSIONCODE = "versionCode";
    /**
     * appPackageName, versionCode and simpleReportId are camel case, while ext_data and biz_code
     * use underscores, so keep each value's exact spelling.
     */
    public static final String SIMPLEREPORTID = "simpleReportId";

    public static final String BIZ_CODE = "biz_code";

    public static final String IMEI = "imei";


    /**
     * The version is kept as text, so comparing it with another version string is done by
     * characters unless the caller parses it.
     */
    public static final String SO_DEFAULT_VERSION = "0.0.1"; // 默认so版本号

    /**
     * The mobile types are the strings "1" and "2", not ints, so comparing them with the numbers 1
     * or 2 will not match.
     */
    public static final String MOBILE_TYPE_IPHONE = "1";
    public static final String MOBILE_TYPE_ANDROID = "2";

    public static final String PARAM_INFO = "info";
    public static final String DEVICE_LOADED = "device_loaded";
    public static final String PARAM_TK = "tk";
    public static final String PARMA_VERSION = "version";

    /**
     * DEVICE_BATTERY, DEVICE_SMART_BATTERY and DEVICE_OLDER_SMART_BATTERY are three distinct keys,
     * so data stored under one is not found under another. DEVICE_CRASH_REPORTS, below, has the
     * value "get_crash_reports".
     */
    public static final String DEVICE_INFO = "device_info";
    public static final String DEVICE_INFO_EXT = "device_info_ext";
    public static final String DEVICE_FACTORY_DEFAULT = "device_factory_default";
    public static final String DEVICE_BATTERY = "device_battery"; // 电池数据
    /**
     * 智能电池数据
     */
    public static final String DEVICE_SMART_BATTERY = "device_smart_battery";

    /**
     * 非智能电池数据
     */
    public static final String DEVICE_OLDER_SMART_BATTERY = "device_older_smart_battery";
    /**
     * 机器待检项
     */
    public static final String DEVICE_TESTING_ITEMS = "device_testing_items";
    /**
     * 检测结果回调类型
     */
    public static String TYPE_NEED_UPDATE = "type_need_update";// so文件需要更新
    /**
     * These TYPE_ tags, and TYPE_NEED_UPDATE above, are public static but not final. Any code may
     * reassign them at runtime, and every reader then sees the new value.
     */
    public static String TYPE_HAS_NO_PERMISSION = "type_has_no_permission";// 没有usb权限
    public static String TYPE_HAS_USB_PERMISSION = "type_has_usb_permission";// 有usb权限
    public static String TYPE_ON_UPDATE_COMPLETE = "type_on_update_complete";// so文件更新完成
    public static String TYPE_ON_UPDATE_FAILED = "type_on_update_failed";// so文件更新失败
    public static String TYPE_ON_USB_TRUST_COMPLETED = "type_on_usb_trust_completed";//  usb连接信任完成
    public static String TYPE_ON_WIFI_TRUST_COMPLETED = "type_on_wifi_trust_completed";//  wifi连接信任完成
    public static String TYPE_USB_CONNECT = "type_usb_connect";// usb连接上
    public static String TYPE_USB_DISCONNECT = "type_usb_disconnect";// usb断开连接
    public static String TYPE_ON_TRUST_TIME_OUT = "type_on_trust_time_out";// 信任 超时 请重试
    public static String TYPE_USB_CONNECT_ANDROID_DEVICE = "type_usb_connect_android_device"; //连接安卓机
    public static String TYPE_NO_OTG = "type_no_otg";// 没有OTG

    /**
     * 闪退流水
     */
    public static final String DEVICE_CRASH_REPORTS = "get_crash_reports";


    /**
     * 检测方式，共三种
     */
    public static final int CHECK_TYPE_USB = 1;
    /**
     * The check modes are 1 and 2 for USB and Wi-Fi, and the combined mode 3 also equals 1 | 2, so
     * it matches both if the values are tested bitwise.
     */
    public static final int CHECK_TYPE_WIFI = 2;
    public static final int CHECK_TYPE_WIFI_AND_USB = 3;
    public static final String LABEL = "Android";
    /**
     * "0" and "-1" are also the values of REPORT_SUCCESS, REPORT_FAILED, INSTALL_SUCCESS and
     * INSTALL_FAILED below. Only the report codes -101 to -108 and the auth codes 1001 and 1002
     * are unique to their flow.
     */
    public static final String EVENT_SUCCESS = "0";
    public static final String EVENT_FAILED = "-1";

    /**
     * 上报结果标识当前是未信任
     */
    public static final String REPORT_NOT_TRUST = "-103";
    /**
     * 上报结果标识当前网络未连接
     */
    public static final String REPORT_NOT_CONNECT_WIFI = "-101";
    /**
     * 上报结果标识当前wifi连接状态异常
     */
    public static final String REPORT_WIFI_CONNECT_EXCEPTION = "-102";
    /**
     * 上报接口返回失败
     */
    public static final String REPORT_FAILED = "-1";
    /**
     * 上报接口返回成功
     */
    public static final String REPORT_SUCCESS = "0";
    /**
     * 上传原始数据失败
     */
    public static final String REPORT_ON_RAW_DATA_FAILED = "-108";


    /**
     * 授权成功
     */
    public static final String AUTH_SUCCESS = "1001";
    /**
     * 授权失败
     */
    public static final String AUTH_FAILED = "1002";
    /**
     * 安装成功
     */
    public static final String INSTALL_SUCCESS = "0";
    /**
     * 安装失败
     */
    public static final String INSTALL_FAILED = "-1";
    /**
     * 设备id
     */
    public static final String DEVICE_ID = "deviceId";
    /**
     * 上报测试报告返回的reportId
     */
    public static final String REPORTID = "reportId";

    /**
     * 安装时，返回未知错误
     */
    public static final String INSTALL_UNKNOWN_ERROR = "未知错误，请重试!";
    /**
     * 推包失败
     */
    public static final String INSTALL_INSTALL_FAILED = "推包失败，请重试!";
    /**
     * 设备连接未确认
     */
    public static final String INSTALL_IPA_UN_SURE = "设备连接未确认!";
    /**
     * 设备未信任
     */
    public static final String INSTALL_IPA_UN_CONNECT = "iOS设备未信任!";
    /**
     * 设备连接未通过
     */
    public static final String INSTALL_IPA_UN_PASS = "设备连接未通过!";
    /**
     * 授权文件读取失败
     */
    public static final String INSTALL_IPA_AUTH_FAILED = "授权文件读取失败!";
    /**
     * 文件授权服务创建失败
     */
    public static final String INSTALL_IPA_AUTH_SERVICE_FAILED = "文件授权服务创建失败!";

    /**
     * 设备文件系统通信服务连接失败
     */
    public static final String INSTALL_IPA_AUTH_SOCKET_FAILED = "设备文件系统通信服务连接失败!";
    /**
     * 网络请求失败
     */
    public static final String INSTALL_IPA_NET_ERROR = "网络请求失败!";
    /**
     * 网络超时
     */
    public static final String INSTALL_IPA_NET_TIMEOUT = "网络超时!";
    /**
     * 安装ipa超时
     */
    public static final String INSTALL_IPA_INSTALL_TIMEOUT = "安装ipa超时!";
    /**
     * 推包进行中，不允许重复推包
     */
    public static final String INSTALL_IPA_REPEAT = "推包进行中，请稍等!";
}
