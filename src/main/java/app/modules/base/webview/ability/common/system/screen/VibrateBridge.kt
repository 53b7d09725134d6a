package app.modules.base.webview.ability.common.system.screen

import android.content.Context
import android.os.Vibrator
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 振动：按给定毫秒数振动一次（systemShake 以振动模式振动，见 ShakeBridge）
 */
@JsBridge
class VibrateBridge : JsAbility() {

    data class VibrateParam(@BridgeField val duration: String) : InvokeParam()

    @AbilityMethodForJs(param = VibrateParam::class)
    fun vibrate(req: JsBridgeCall<VibrateParam>) {
        val duration = req.data.duration.toLongOrNull()
        if (duration == null || duration <= 0) {
            req.completeByCodeMsg("-1", "duration不是正整数")
            return
        }
        val vibrator = req.jsContainer.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(duration)
        req.completeByCodeMsg("0", "调用成功")
    }
}
