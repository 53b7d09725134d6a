/*
 * Holds the fixed strings that label analytics events sent through LegoUtil, whose trace javadoc
 * takes category and action from here: Page values fill the category, Action values the action,
 * and Param values serve as keys in the key/value pairs. All are compile-time String constants, so
 * javac copies their values into each class that uses them; changing a value means rebuilding
 * those users, and it changes the text written to the action log. The nested classes only group
 * the names and hold no state.
 */
package com.ralsavex.huntertools.lego;

/**
 * 埋点类型
 */
public class LogType {

    /**
     * Category values for LegoUtil's trace methods; each equals its constant name in lowercase.
     */
    public static class Page {
        public static final String HUNTER_INSPECTION_KIT = "hunter_inspection_kit";//检测工具
        public static final String GET_FORCE_INFO = "get_force_info";//获取data数据
        public static final String PAGE_TOOLS = "page_tools";//工具页面
        public static final String PAGE_API = "page_api";//api测试页面
        public static final String PAGE_WIFI = "page_wifi";//wifi 安装
        public static final String PAGE_USB = "page_usb";//usb 安装
        public static final String PAGE_NET = "page_net";//网络页面
        public static final String PAGE_TIME = "page_time";//时间 埋点页面
        public static final String PAGE_INSTALL_IPA ="page_install_ipa" ;//安装ipa 页面
    }

    /**
     * Action values; most equal the lowercased constant name, but ACTION_STANDARD_REPORT_START,
     * ACTION_STANDARD_REPORT_END and ACTION_INSTALL_IPA_RESULT do not, so log queries must use the
     * string value rather than the name.
     */
    public static class Action {
        public static final String API_GET_SIMPLE_REPORT_BY_WIFI = "api_get_simple_report_by_wifi";//wifi 获取报告API
        public static final String API_GET_REPORT_DETAIL_BY_WIFI = "api_get_report_detail_by_wifi";//wifi获取报告内容API
        public static final String API_GET_SIMPLE_REPORT_BY_USB = "api_get_simple_report_by_usb";//usb 获取报告API
        public static final String API_GET_REPORT_DETAIL_BY_USB = "api_get_report_detail_by_usb";//usb 获取报告内容API

        public static final String API_GET_ANDROID_REPORT = "api_get_android_report"; //Android 获取报告 API
        public static final String API_GET_ANDROID_REPORT_UNLOGIN = "api_get_android_report_unlogin"; //Android 未登录获取报告 API

        public static final String API_INSTALL_IPA = "api_install_ipa";//安装ipa API
        public static final String API_INSTALL_IPA_FAILED = "api_install_ipa_failed";//安装IPA 失败
        /**
         * USB_NEED_UPDATE through API_IS_SUPPORT_OTG carry no note, so the lowercased name, which
         * is also the value, is the only description.
         */
        public static final String USB_NEED_UPDATE ="usb_need_update" ;
        public static final String USB_START_FORCE ="usb_start_force" ;
        public static final String NOT_SUPPORT_OTG ="not_support_otg" ;
        public static final String API_IS_SUPPORT_OTG ="api_is_support_otg" ;
        public static final String API_REINSTALL_IPA = "api_reinstall_ipa";//重装ipa
        public static final String IOS_ATTACHED = "ios_attached";
        /**
         * The value keeps the spelling devive from the name and must be matched exactly as
         * written.
         */
        public static final String ON_CHECK_DEVIVE_START = "on_check_devive_start";
        public static final String GET_IOS_REPORT_SUCCESS = "get_ios_report_success";
        public static final String INSTALL_STR_NULL = "install_str_null";
        public static final String USB_TRUST_SUCCESS = "usb_trust_success";
        /**
         * Success and failure are separate actions here rather than one action with a result
         * parameter, so both must be counted to get a total.
         */
        public static final String USB_UPDATE_SUCCESS = "usb_update_success";
        public static final String USB_UPDATE_FAILED = "usb_update_failed";
        public static final String GET_REPORT_DETAIL_FAILED = "get_report_detail_failed";
        public static final String USB_OPEN_DEVICE = "usb_open_device";
        public static final String USB_HAS_PERMISSION = "usb_has_permission";
        public static final String USB_HAS_NO_PERMISSION = "usb_has_no_permission";
        public static final String GET_ANDROID_REPORT_SUCCESS = "get_android_report_success";
        public static final String USB_CONNECTED = "usb_connected";
        public static final String USB_DISCONNECTED = "usb_disconnected";
        public static final String GET_DEVICE_BATTERY_SUCCESS = "get_device_battery_success";
        public static final String GET_ALL_DATA_SUCCESS = "get_all_data_success";//app获取完所有的数据
        public static final String GET_REPORT_DETAIL_SUCCESS = "get_report_detail_success";//app完成获取报告
        public static final String GET_REPORT_SIMPLE_FAILED = "get_report_simple_failed";// app获取报告失败
        public static final String GET_REPORT_ID_SUCCESS = "get_report_id_success";//app获取检测id成功
        public static final String GET_REPORT_ID_FAILED = "get_report_id_failed";//app获取检测id失败
        public static final String ANDROID_ATTACHED = "android_attached";
        public static final String ATTACHED_NEXT_STEP = "attached_next_step";
        public static final String ACTION_AUTH_INTERFACE = "action_auth_interface";
        public static final String ACTION_AUTH_FAILED = "action_auth_failed";
        public static final String ACTION_AUTH_SUCCESS = "action_auth_success";
        public static final String ACTION_CHECK_TOKEN_RESULT = "action_check_token_result";//检测token结果
        public static final String SDK_INIT = "sdk_init";//sdk 初始化埋点
        /**
         * The value is spelled standart, unlike the constant name, and the END constant below uses
         * the same spelling; match the strings as written.
         */
        public static final String ACTION_STANDARD_REPORT_START = "action_standart_report_start";//拉报告开始
        public static final String ACTION_STANDARD_REPORT_END = "action_standart_report_end";//拉报告结束
        public static final String ACTION_GET_ANDROID_REPORT = "action_get_android_report";//下载报告开始
        public static final String ACTION_GET_FORCE_START = "action_get_force_start";//强刷开始
        public static final String ACTION_ON_NET_ERROR = "action_on_net_error";//连接失败
        public static final String ACTION_GET_FORCE_DATA = "action_get_force_data";//获取force 数据
        public static final String ACTION_GET_ANDROID_REPORT_FAILED = "action_get_android_report_failed";//下载报告失败
        public static final String ACTION_GET_IMEI_FROM_FORCE_FAILED = "action_get_imei_from_force_failed";// 从强刷中获取imei信息失败
        public static final String ACTION_GET_REPORT = "action_get_report";//程序报告请求成功ios
        public static final String ACTION_GET_REPORT_FAILED = "action_get_report_failed";//程序化拉报告失败
        public static final String ACTION_PANIC_FULL_SUCCESS = "action_panic_full_success";//panic软件检测成功
        public static final String ACTION_PANIC_FULL_FAILED = "action_panic_full_failed";//panic 软件检测失败
        /**
         * Shares its note with ACTION_GET_FORCE_START but sends a different string, so the two
         * stay separate in the log.
         */
        public static final String ACTION_THE_FORCE_START = "action_the_force_start";//强刷开始
        public static final String ACTION_THE_FORCE_END = "action_the_force_end";//强刷结束
        public static final String ACTION_TRUST_TIME_OUT = "action_trust_time_out";//ios 信任超时
        public static final String REGISTER_EVENT = "register_event"; //注册事件
        public static final String UN_REGISTER_EVENT = "un_register_event"; //反注册事件

        public static final String API_INSTALL_APK_BY_BLE = "api_install_apk_by_ble";//安卓安装apk
        public static final String API_INSTALL_APK_BY_URL = "api_install_apk_by_url";//安卓通过url安装apk
        public static final String ACTION_RESOLVE_IP = "action_resolve_ip";//获取本机ip
        public static final String ACTION_NET_UPLOAD_ORIGIN_INFO = "action_net_upload_origin_info";//上传原始包接口
        public static final String ACTION_IS_OPEN_WIFI = "action_is_open_wifi";//是否打开wifi
        /**
         * The value ends in _success although the name says RESULT; the string, not the name, is
         * what reaches the log.
         */
        public static final String ACTION_INSTALL_IPA_RESULT = "action_install_ipa_success"; //安装ipa 结果



    }

    /**
     * Keys for the pairs passed to LegoUtil.trace; since both trace overloads accept only String
     * values, numbers and times must be passed as strings, and a key whose value is empty is
     * dropped rather than sent blank.
     */
    public static class Param {
        public static final String SERVICE_IP ="service_ip" ;
        public static final String GET_REPORT_FAILED_REASON = "get_report_failed_reason";//获取报告失败原因
        /**
         * Same key as the udid field beforeTrace adds, so a pair with this key replaces
         * AppConfig.udid in that event.
         */
        public static final String UDID = "udid";
        public static final String ANDROID = "android";
        public static final String ANDROID_IMEI = "android_imei";
        public static final String ANDROID_REPORT_IMEI = "android_report_imei";
        public static final String ANDROID_REPORT_UID = "android_report_uid";
        public static final String ANDROID_REPORT_PPU = "android_report_ppu";
        public static final String CHECK_TIME_COUNT = "check_time_count";
        public static final String START_FORCE_RESULT = "start_force_result";
        public static final String DECIVE_WIFI_INFO ="decive_wifi_info" ;//设备网络信息
        public static final String SERIAL = "serial";
        public static final String GET_REPORT_UID = "get_report_uid";
        public static final String BIZ_CODE = "biz_code";
        public static final String INTERFACE_NAME = "interface_name";
        public static final String INIT_CHANNEL = "init_channel";
        public static final String CHECK_START_TIME = "check_start_time";//检测开始时间
        public static final String CHECK_TOKEN_RESULT = "check_token_result";//检测token结果
        public static final String INIT_CHECK_TYPE = "init_check_type";
        public static final String INIT_TOKEN = "init_token";
        public static final String INIT_TIME_OUT = "init_time_out";
        public static final String PARAM_REPORT_ID = "param_report_id";//生成的报告id
        public static final String PARAM_TIME = "param_time"; //耗时操作时间
        /**
         * Same key as the imei field beforeTrace adds, so passing it overrides AppConfig.imei for
         * that event.
         */
        public static final String IMEI = "imei";
        public static final String WIFI_RESOLVE_SUCCESS = "wifi_resolve_success";//wifi 解析结果
        public static final String WIFI_RESULT ="wifi_result" ;//wifi 安装结果
        public static final String GET_TRUES_UID ="get_trues_uid" ;//获取到的真实uid信息
        public static final String ONE_CHECK_TOTAL_TIME = "one_check_total_time";//一次检测全部的时间
        public static final String SERVICE_NAME = "service_name";//本次检测本初澎湃，ios，安卓
        public static final String INSTALL_RESULT = "install_result";//安装检测状态
        public static final String INSTALL_FAILED_REASON = "install_failed_reason";//安装检测失败原因
        public static final String IPA_NAME = "ipa_name";//安装制定的ipa包名
        public static final String SYSTEM_TYPE = "system_type";
        /**
         * Like every Param value these times travel as strings; nothing here fixes their unit or
         * format, so callers and readers must agree on it.
         */
        public static final String TRUST_FINISH_TIME = "trust_finish_time";//信任结束时间
        public static final String USB_TRUST_TIME = "usb_trust_time";//信任时间
        public static final String USB_DETACHED_TIME = "usb_detached_time";//usb del 时间
        public static final String USB_ATTACHED_TIME = "usb_attached_time"; //usb add 时间
        public static final String GET_REPORT_FINISH_TIME ="get_report_finish_time" ;//获取报告耗时
        public static final String UPLOAD_INFO_FAILED ="upload_info_failed" ;//上传包信息是否失败
        public static final String PARAM_AUTH_RESULT ="param_auth_result" ;//验证token的结果
        public static final String PARAM_AUTH_TYPE ="param_auth_type" ;//token 的渠道
    }
}
