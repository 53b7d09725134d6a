/*
 * Opens a URL sent from the web page by firing an ACTION_VIEW intent from the host activity. The
 * single bridge method first checks the callback, then validates the URL format, then starts the
 * intent. It replies "0" once the start call returns, and "-1" when the URL is malformed or no
 * installed app can handle it.
 */
package com.ralsavex.module.webview.common.ability.system.jump

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import app.webview.bridge.BaseCommandParams
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamField

@AbilityAnnotation
class OpenUrlInSysBrowerAbility : AbilityBase() {

    @AbilityMethod(param = UrlParam::class)
    fun openUrlInSysBrower(req: AbilityCallback<UrlParam>) {
        // When the callback is flagged invalid, nothing is launched and no reply is sent at all.
        if (!req.param().isCallbackInvalid) {
            if (URLUtil.isValidUrl(req.param().url)) {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(req.param().url)
                }
                try {
                    hostActivity?.startActivity(intent)
                    req.reply("0", "调用成功")
                } catch (e: ActivityNotFoundException) {
                    req.reply("-1", "调用失败")
                }
            } else {
                req.reply("-1", "url格式错误")
            }
        }
    }

    data class UrlParam(@ParamField val url: String) : BaseCommandParams()
}
