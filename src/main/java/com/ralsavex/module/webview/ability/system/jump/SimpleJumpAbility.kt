/*
 * Opens the system notification settings for the host app in response to a web bridge call. On
 * Android O and later it opens the settings of the one notification channel named by the caller's
 * channelId, and on earlier versions it falls back to the app's details page. The screen is
 * launched through the host fragment, and the request is finished right after launch with no
 * result data.
 */
package com.ralsavex.module.webview.ability.system.jump

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.ralsavex.module.webview.container.AppContextHolder
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

/**
 * 简单JumpAbility
 */
@AbilityAnnotation
class SimpleJumpAbility : AbilityBase() {

    /**
     * 打开系统推送通道设置
     */
    @AbilityMethod(param = ChannelParam::class)
    fun openSysPushChannelSetting(req: AbilityCallback<ChannelParam>) {
        // Per-channel notification settings exist only from API 26 (O), so older systems get the
        // app details screen instead.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").apply {
                // This requires AppContextHolder.application to be set before the call, or the
                // non-null assertion throws.
                putExtra(Settings.EXTRA_APP_PACKAGE, AppContextHolder.application!!.packageName)
                //注意 ChannelID取值
                putExtra(Settings.EXTRA_CHANNEL_ID, req.param.channelId)
            }
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + AppContextHolder.application!!.packageName)
            }
        }
        // If hostFragment is null nothing is launched, but the request is still finished below.
        hostFragment?.startActivity(intent)
        req.finish()
    }

    data class ChannelParam(@ParamField val channelId: String) : InvokeParam()
}
