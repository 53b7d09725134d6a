/*
 * Starts system screens for the web page: the dialer, the app's notification settings and the app
 * details page. Each method builds an Intent from the request or from the package name held by
 * AppContextHolder, starts it through the host context or fragment, then replies. The dialer and
 * app details intents carry FLAG_ACTIVITY_NEW_TASK, so starting them from a context that is not an
 * activity is allowed.
 */
package com.ralsavex.module.webview.common.ability.system.jump

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField
import com.ralsavex.module.webview.container.AppContextHolder

/**
 * 通用跳转信使
 */
@AbilityAnnotation
class SimpleJumpAbility : AbilityBase() {

    @AbilityMethod(param = PhoneParam::class)
    fun callPhoneNumber(req: AbilityCallback<PhoneParam>) {
        try {
            // ACTION_DIAL only puts the number from a tel: URI into the dialer; phoneNum "12345"
            // gives tel:12345, and the user still places the call.
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + req.param().phoneNum)
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            req.host().context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        // Success is reported even when no dialer exists, because that exception is only logged.
        req.succeed()
    }

    @AbilityMethod(param = InvokeParam::class)
    fun openSysPushSetting(req: AbilityCallback<InvokeParam>) {
        val intent: Intent
        // From API 26 the notification settings screen opens directly, with the package passed as
        // an extra; older releases get the app details page through a package: URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    AppContextHolder.application!!.packageName
                )
            }
        } else {
            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + AppContextHolder.application!!.packageName)
            }
        }
        hostFragment?.startActivity(intent)
        req.succeed()
    }

    @AbilityMethod(param = InvokeParam::class)
    fun openSystemPermissionSetting(req: AbilityCallback<InvokeParam>) {
        var mIntent = Intent()
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        mIntent.data = Uri.fromParts("package", AppContextHolder.application!!.packageName, null)
        req.host().context.startActivity(mIntent)
        req.reply("0", "调用成功", "enable", "1")
    }

    data class PhoneParam(@ParamField val phoneNum: String) : InvokeParam()
}
