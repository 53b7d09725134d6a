/*
 * Opens system screens for the page: the dialer with a number filled in, this app's notification
 * settings, and this app's details page, where permissions are managed. Each method builds an
 * intent with NEW_TASK, starts it from the container's context and completes the request. Only the
 * dialer launch is guarded against a missing activity.
 */
package webview.bridge.system

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.bridge.kraken.TypeMarker
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 描述：
 * - 打开系统的一些设置界面
 */
@TypeMarker
@JsBridge
class SystemSettingsBridge : JsAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @AbilityMethodForJs(param =  PhoneParam::class)
    fun callPhoneNumber(req: JsBridgeCall<PhoneParam>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7798,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // For example, phoneNum "123" becomes the URI tel:123.
            val phoneIntent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:${req.data.phoneNum}")
            )
            phoneIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            req.jsContainer.context.startActivity(phoneIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        // The callback finishes whether or not the dialer started, so the page cannot tell a
        // failed launch from a successful one.
        req.finishCallback()
    }

    /**
     * 打开系统通知设置
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun openSysPushSetting(req: JsBridgeCall<InvokeParam>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7797,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // These are the string values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
        // Settings.EXTRA_APP_PACKAGE; the package extra tells the screen which app's notifications
        // to show.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra(
            "android.provider.extra.APP_PACKAGE",
            WebContainer.application.packageName
        )
        req.jsContainer.context.startActivity(intent)
        req.finishCallback()
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun openSystemPermissionSetting(req: JsBridgeCall<InvokeParam>) {
        if(PatchProxy.proxy(arrayOf<Any>(req),this,changeQuickRedirect,false,7796,arrayOf(JsBridgeCall::class.java),Void.TYPE).isSupported){
            return
        }
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // fromParts builds package:<name> for this app, and the details screen uses that URI to
        // pick the app.
        intent.data = Uri.fromParts(
            "package",
            WebContainer.application.packageName, null
        )
        req.jsContainer.context.startActivity(intent)
        // Reports enable "1" as soon as startActivity returns.
        req.completeByCodeVarargs("0", "调用成功", "enable", "1")
    }

    data class PhoneParam(
            @BridgeField
            val phoneNum: String,
    ): InvokeParam()
}
