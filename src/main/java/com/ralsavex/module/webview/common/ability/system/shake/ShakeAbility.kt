/*
 * Vibrates the device for a length the web page passes as a string of milliseconds. The bridge
 * method parses that string to a Long and fails the request when it is not a number. It then hands
 * the value to a private helper that runs a one-shot vibration pattern, and replies "0".
 */
package com.ralsavex.module.webview.common.ability.system.shake

import android.content.Context
import android.os.Vibrator
import com.ralsavex.module.webview.container.buz.bridge.AbilityAnnotation
import com.ralsavex.module.webview.container.buz.bridge.AbilityBase
import com.ralsavex.module.webview.container.buz.bridge.AbilityCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethod
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ParamSettable

@AbilityAnnotation
class ShakeAbility : AbilityBase() {

    @AbilityMethod(param = SystemShakeParam::class)
    fun systemShake(req: AbilityCallback<SystemShakeParam>) {
        val time: Long
        try {
            time = req.param().time.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            req.fail()
            return
        }
        val context = req.context()
        systemShake(context, time)
        req.reply("0", "调用成功")
    }

    private fun systemShake(context: Context, time: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern waits 0 ms, then vibrates for time ms; a time of "300" gives a single 300 ms
        // buzz.
        val pattern = longArrayOf(0, time)
        // -1不重复，非-1为从pattern的指定下标开始重复
        vibrator.vibrate(pattern, -1)
    }

    data class SystemShakeParam(@ParamSettable var time: String) : InvokeParam()
}
