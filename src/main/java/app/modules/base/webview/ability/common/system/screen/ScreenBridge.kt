package app.modules.base.webview.ability.common.system.screen

import android.view.WindowManager
import app.bridge.kraken.TypeMarker
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 屏幕：常亮与亮度，作用于所在页面的窗口
 */
@JsBridge
@TypeMarker
class ScreenBridge : JsAbility() {

    data class KeepScreenOnParam(@BridgeField val keepOn: String) : InvokeParam()

    data class BrightnessParam(@BridgeField val brightness: String) : InvokeParam()

    /**
     * keepOn 为 "1" 时保持屏幕常亮，其它值取消
     */
    @AbilityMethodForJs(param = KeepScreenOnParam::class)
    fun setKeepScreenOn(req: JsBridgeCall<KeepScreenOnParam>) {
        val window = hostActivity?.window
        if (window == null) {
            req.completeByCodeMsg("-1", "页面不存在")
            return
        }
        if (req.data.keepOn == "1") {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        req.completeByCodeMsg("0", "调用成功")
    }

    /**
     * brightness 取 0 到 1，-1 恢复跟随系统
     */
    @AbilityMethodForJs(param = BrightnessParam::class)
    fun setScreenBrightness(req: JsBridgeCall<BrightnessParam>) {
        val brightness = req.data.brightness.toFloatOrNull()
        if (brightness == null || (brightness != -1f && (brightness < 0f || brightness > 1f))) {
            req.completeByCodeMsg("-1", "brightness应为0到1之间的数字")
            return
        }
        val window = hostActivity?.window
        if (window == null) {
            req.completeByCodeMsg("-1", "页面不存在")
            return
        }
        val attributes = window.attributes
        attributes.screenBrightness = if (brightness == -1f) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else brightness
        window.attributes = attributes
        req.completeByCodeMsg("0", "调用成功")
    }
}
