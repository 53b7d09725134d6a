package com.ralsavex.module.webview.common.ability.system.media

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@AbilityAnnotation
class MediaAbility : AbilityBase() {

    @AbilityMethod(param = PlayVideoBySystemParam::class)
    fun playVideoBySystem(req: AbilityCallback<PlayVideoBySystemParam>) {
        // A null url becomes an empty string, so Uri.parse still receives a value.
        val tVideoUrl = req.param().url ?: ""
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(tVideoUrl), "video/*")
        }
        try {
            hostActivity?.startActivity(intent)
            req.succeed()
        } catch (e: ActivityNotFoundException) {
            req.fail()
        }
    }

    data class PlayVideoBySystemParam(val url: String?) : InvokeParam()
}
