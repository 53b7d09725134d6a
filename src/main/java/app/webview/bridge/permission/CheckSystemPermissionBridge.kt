/*
 * Answers whether the system has granted a permission, replying with "enable" set to "1" or "0".
 * Short names sent by the page are mapped to Android manifest permissions, and any other string is
 * passed through as a full permission name.
 */
package app.webview.bridge.permission

import android.Manifest

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

import app.permission2.PermissionHelper
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge

@JsBridge
class CheckSystemPermissionBridge : WebContainerBridge() {

    @BridgeMethod(param = PermissionParam::class)
    fun checkSystemPermission(req: LegacyBridgeRequest<PermissionParam>) {
        // For example, "camera" becomes Manifest.permission.CAMERA, while
        // "android.permission.CAMERA" falls to else and is checked unchanged.
        val permission = when (req.data.permission) {
            "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            "camera" -> Manifest.permission.CAMERA
            "microphone" -> Manifest.permission.RECORD_AUDIO
            "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            "phone" -> Manifest.permission.READ_PHONE_STATE
            else -> req.data.permission
        }

        req.completeByCodeVarargs("0", "调用成功",
            "enable", if (PermissionHelper.isGrantedBySystem(getWebContainer().context, permission)) "1" else "0")
    }

    /**
     * permission is the only field read from the page's request.
     */
    data class PermissionParam(@BridgeField val permission: String) : InvokeParam()

}
