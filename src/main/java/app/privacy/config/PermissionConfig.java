/*
 * Defines the app's permission catalogue as static constants: UsageScenes builds usage scenes,
 * each an id paired with a Chinese description, and Permissions holds one PermissionDetail per
 * Android manifest permission. Interface fields are implicitly public static final and are
 * initialised lazily, so the scene constructors run only when a UsageScenes field is first read.
 * ALL_PERMISSIONS gathers the Permissions entries into one array, and the two nested interfaces
 * never refer to each other.
 */
package app.privacy.config;

import android.Manifest;

import com.ralsavex.module.privacy.permission.PermissionDetail;
import com.ralsavex.module.privacy.permission.UsageScene;

public class PermissionConfig {

    /**
     *  使用场景
     */
    public interface UsageScenes{
        /**
         * Reading this field or audioScenesReady initialises the interface, which runs
         * createScenes and then createAudioScenes in declaration order; realPersonAuth, the last
         * scene built, is the only reference kept.
         */
        UsageScene realPersonAuth = createScenes();

        // 其余场景只构造，不保留引用
        static UsageScene createScenes() {
            // These instances are dropped at once, so they matter only through whatever their
            // constructor does; calling createScenes again builds a second set.
            new UsageScene("album", "选取或拍摄照片、视频");
            new UsageScene("publish", "发布");
            new UsageScene("imchat", "聊天");
            new UsageScene("live", "直播或鉴定");
            new UsageScene("userAddress", "添加或修改收发货地址");
            new UsageScene("searchFilter", "搜索筛选");
            new UsageScene("share", "分享图片");
            new UsageScene("editUserProfile", "个人中心");
            new UsageScene("baomai", "手机保卖");
            new UsageScene("offlineStore", "查找附近线下门店");
            new UsageScene("browseImages", "浏览图片或视频");
            new UsageScene("visitNearby", "查看附近的商品或门店");
            new UsageScene("wechatIdleGroup", "查看附近微信群");
            new UsageScene("finance", "分期授信");
            new UsageScene("mobileRental", "手机租赁");
            new UsageScene("citySelection", "城市选择");
            new UsageScene("chooseMapLocation", "选择地图位置");
            new UsageScene("qrCodeScan", "扫描二维码");
            new UsageScene("activityRemind", "活动提醒");
            new UsageScene("shortVideo", "短视频");
            return new UsageScene("realPersonAuth", "实人认证");
        }

        /**
         * Always true once set; the initialiser exists to run createAudioScenes during interface
         * initialisation, right after realPersonAuth.
         */
        boolean audioScenesReady = createAudioScenes();

        static boolean createAudioScenes() {
            new UsageScene("audioRecord", "音频录制");
            new UsageScene("c2cMainPage", "浏览附近商品");
            return true;
        }
    }

    /**
     * 系统权限
     */
    public interface Permissions {
        /**
         * Each entry passes a short label, the manifest permission, a prompt line, a reason text
         * and a permission group, which is null except for the location and calendar pairs.
         */
        PermissionDetail camera = new PermissionDetail("相机", Manifest.permission.CAMERA,
                "允许橙橙访问相机",
                "为了保证您在发布、聊天、实人认证、资料编辑时能正常使用拍照、扫码、视频拍摄功能", null);
        /**
         * Coarse and fine location share every text and the LOCATION group, differing only in the
         * manifest permission.
         */
        PermissionDetail coarseLocation = new PermissionDetail("位置", Manifest.permission.ACCESS_COARSE_LOCATION,
                "开启地理位置定位", "为了方便您在发布、聊天和地址新增/编辑场景快速定位当前位置，在逛附近和搜索场景浏览附近商品以及获取附近的回收门店信息", Manifest.permission_group.LOCATION);
        PermissionDetail fineLocation = new PermissionDetail("位置", Manifest.permission.ACCESS_FINE_LOCATION,
                "开启地理位置定位", "为了方便您在发布、聊天和地址新增/编辑场景快速定位当前位置，在逛附近和搜索场景浏览附近商品以及获取附近的回收门店信息", Manifest.permission_group.LOCATION);
        PermissionDetail storage = new PermissionDetail("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "允许橙橙使用存储权限", "为了保证您在发布商品、聊天、编辑个人资料、浏览商品及鉴定商品时能正常使用相册、发送图片、头像选择、保存照片、分享保存图片和拍照功能", null);
        PermissionDetail microphone = new PermissionDetail("麦克风", Manifest.permission.RECORD_AUDIO,
                "允许橙橙访问麦克风", "为了保证您在发布、聊天、资料编辑时能正常使用语音通话及视频拍摄功能", null);
        /**
         * The read and write calendar entries likewise differ only in the permission and share the
         * CALENDAR group.
         */
        PermissionDetail readCalendar = new PermissionDetail("日历", Manifest.permission.READ_CALENDAR,
                "允许橙橙访问日历", "为向您及时提供已参与的抢购、商品预约活动相关重要时间及事项提醒", Manifest.permission_group.CALENDAR);
        PermissionDetail writeCalendar = new PermissionDetail("日历", Manifest.permission.WRITE_CALENDAR,
                "允许橙橙访问日历", "为向您及时提供已参与的抢购、商品预约活动相关重要时间及事项提醒", Manifest.permission_group.CALENDAR);
        PermissionDetail contacts = new PermissionDetail("通讯录", Manifest.permission.READ_CONTACTS,
                "允许橙橙访问通讯录", "为了能够正常向橙橙的合作机构申请贷款和分期授信，及使用青禾提供的手机租赁业务", null);
        PermissionDetail floatingWindow = new PermissionDetail("悬浮窗", Manifest.permission.SYSTEM_ALERT_WINDOW,
                "悬浮窗", "为了提供通过小窗观看直播内容的良好体验", null);
    }

    /**
     * Holds all nine Permissions entries grouped by category with location first, not in
     * declaration order; reading it initialises Permissions but not UsageScenes.
     */
    public static final PermissionDetail[] ALL_PERMISSIONS = new PermissionDetail[]{
            // location
            Permissions.coarseLocation,
            Permissions.fineLocation,
            // camera
            Permissions.camera,
            // storage
            Permissions.storage,
            // microphone
            Permissions.microphone,
            // calendar
            Permissions.readCalendar,
            Permissions.writeCalendar,
            // contacts
            Permissions.contacts,
            // floating window
            Permissions.floatingWindow
    };

}
