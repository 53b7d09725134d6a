/*
 * Holds a static map from Android permission names to Chinese text explaining why the app asks for
 * each one, filled once when the class loads.
 */
package app.permission;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class PermissionDescriptions {

    public static final Map<String, String> permissionDescriptions = new HashMap<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        new HashMap<>();
        // Keys are the full permission strings, so lookups must use the exact android.permission
        // name, and get returns null for an unlisted permission.
        permissionDescriptions.put("android.permission.CALL_PHONE","易换需要电话权限，用于确认本机设备信息以保证账号登录的安全性\n");
        permissionDescriptions.put("android.permission.CAMERA","允许易换访问相机，帮助您实现便捷的发布商品，扫码，拍摄图片视频等\n");
        // Coarse and fine location share one text, as do CALL_PHONE and READ_PHONE_STATE, and
        // every text ends with a newline.
        permissionDescriptions.put("android.permission.ACCESS_COARSE_LOCATION","开启地理位置定位，为您提供附近的商品信息，精准推荐\n");
        permissionDescriptions.put("android.permission.ACCESS_FINE_LOCATION","开启地理位置定位，为您提供附近的商品信息，精准推荐\n");
        permissionDescriptions.put("android.permission.READ_PHONE_STATE","易换需要电话权限，用于确认本机设备信息以保证账号登录的安全性\n");
        permissionDescriptions.put("android.permission.WRITE_EXTERNAL_STORAGE","允许易换访问相册，帮助您实现图片或视频的保存和读取\n");
        permissionDescriptions.put("android.permission.RECORD_AUDIO","允许易换访问麦克风，为您提供语音功能，便于视频拍摄，语音通话等功能使用\n");
        permissionDescriptions.put("android.permission.WRITE_CALENDAR","允许易换访问日历，为您及时提供重要信息，例如您已参与活动的相关重要时间、事项的提醒\n");
        permissionDescriptions.put("android.permission.READ_CONTACTS","易换需要通讯录权限，便于您在通讯录中选择紧急联系人\n");
        permissionDescriptions.put("android.permission.READ_CALL_LOG","易换需要访问您的手机通话记录，便于您快捷的获取租赁服务，把控风险\n");
    }
}
