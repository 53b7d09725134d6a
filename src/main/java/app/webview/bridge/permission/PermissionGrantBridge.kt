/*
 * Reports whether a permission is granted for a given scene by passing the request's sceneId to
 * PermissionHelper.isGranted. The call fails with -1 before any check if the privacy module is not
 * initialized or there is no host activity. parsePermissionName maps known short names to manifest
 * permissions, and unknown names are checked as given. The reply carries "grant" as "1" or "0".
 */
package app.webview.bridge.permission

import android.Manifest

import app.permission2.PermissionHelper
import app.privacy2.PrivacyInitializer
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BaseCommandParams
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge

@JsBridge
class PermissionGrantBridge : JsAbility() {

    @AbilityMethodForJs(param = PermissionGrantParam::class)
    fun isPermissionGrant(req: JsBridgeCall<PermissionGrantParam>) {
        if (!PrivacyInitializer.isInitialized()) {
            req.completeWithCodeMsg(-1, "privacy module uninitialized")
            return
        }
        val context = hostActivity
        if (context == null) {
            req.completeWithCodeMsg(-1, "context is null")
            return
        }

        val permission = parsePermissionName(req.data.permission)
        val grant = PermissionHelper.isGranted(
            context, req.data.sceneId, permission ?: req.data.permission)
        req.completeWithVarargs(0, "get grant result", "grant", if (grant) "1" else "0")
    }

    /**
     * 兼容h5传递的权限错误名字
     */
    private fun parsePermissionName(original: String): String? {
        return when (original) {
            "photos" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            "calendar" -> Manifest.permission.WRITE_CALENDAR
            "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
            "camera" -> Manifest.permission.CAMERA
            "microphone" -> Manifest.permission.RECORD_AUDIO
            else -> null
        }
    }

    /**
     * Both fields are filled from the page's request.
     */
    class PermissionGrantParam(
        @BridgeField val sceneId: String,
        @BridgeField val permission: String
    ) : BaseCommandParams()
}
