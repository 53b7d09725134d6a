/*
 * Exposes a JS bridge method that resizes and recolours the dialog hosting the web container. It
 * validates the width and height rates and a hex colour string, preferring the wv-prefixed fields
 * over their deprecated twins. It then replaces the layout's dialogStyle with a new ShadowStyle
 * copied from the current one, with the given values swapped in. Any invalid value fails the
 * request with code -1 before the style is touched.
 */
package webview.dialog.bridge

import android.graphics.Color
import app.dialog.keyboard.ShadowStyle
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import webview.dialog.DialogLayoutFinder
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
class UpdateHalfWebViewBridge : WebContainerBridge() {
    class DialogSizeParam(
        @Deprecated("废弃，使用wvWidthRate")
        val widthRate: Float?,
        /** 宽度比例，取值范围是 (0,1]。 */
        val wvWidthRate: Float? ,
        /** [deprecated]请使用wvHeightRate。*/
        @Deprecated("废弃，使用wvHeightRate")
        val heightRate: Float?,
        /** 高度比例，取值范围是 (0,1]。 */
        val wvHeightRate: Float?,
        /**[deprecated]弹窗的背景颜色，16进制的色值，形如：00BBFF。请使用wvBgColor*/
        @Deprecated("废弃，使用wvBgColor")
        val backgroundColor: String?,
        /**弹窗的背景颜色，16进制的色值，形如：00BBFF。*/
        val wvBgColor: String?,
    ) : InvokeParam()

    /**
     * Accepts colours with or without a leading '#', so "00BBFF" becomes "#00BBFF".
     * Color.parseColor's exception for bad input is turned into null.
     */
    private fun parseColor(color: String): Int? {
        return try {
            if (color.startsWith("#")) {
                Color.parseColor(color)
            } else {
                Color.parseColor("#$color")
            }
        } catch (e: Exception) {
            return null
        }
    }


    @BridgeMethod(param = DialogSizeParam::class)
    public fun updateHalfWebView(request: LegacyBridgeRequestImpl<DialogSizeParam>) {
        val layout = DialogLayoutFinder.findDialogLayout(request.webContainer)
        if (layout == null) {
            request.completeWithCodeMsg(-1, "当前环境不是弹窗，本方法不支持")
            return
        }
        val dialogSizeParam = request.data

        // 处理新版本的属性，当新版本属性为空时，使用旧版本属性
        var widthRate = dialogSizeParam.wvWidthRate
        if (widthRate == null) widthRate = dialogSizeParam.widthRate
        // A rate must lie in (0,1], so 0.5 passes while 0 or 1.2 fails. A null rate means the
        // current ratio is kept.
        if (widthRate != null && (widthRate <= 0 || widthRate > 1)) {
            request.completeWithCodeMsg(-1, "widthRate必须大于0，小于等于1")
            return
        }
        var heightRate = dialogSizeParam.wvHeightRate
        if (heightRate == null) heightRate = dialogSizeParam.heightRate
        if (heightRate != null && (heightRate <= 0 || heightRate > 1)) {
            request.completeWithCodeMsg(-1, "heightRate必须大于0，小于等于1")
            return
        }
        val bgColorStr = dialogSizeParam.wvBgColor ?: dialogSizeParam.backgroundColor

        var bgColor: Int? = null
        // A colour string that fails to parse aborts the request rather than falling back to the
        // current colour.
        if (bgColorStr != null) {
            bgColor = parseColor(bgColorStr)
            if (bgColor == null) {
                request.completeWithCodeMsg(-1, "backgroundColor格式不正确")
                return
            }
        }

        val defaultStyle = layout.dialogStyle
        val strokeWidth = defaultStyle.blurRadius
        val size = defaultStyle.cornerRadius
        val spread = defaultStyle.elevation
        // The parsed background colour goes into the style's shadowColor slot; when no colour is
        // given, the current shadowColor is kept.
        val shadowColor = bgColor ?: defaultStyle.shadowColor
        val showTop = defaultStyle.drawShadow
        val showBottom = defaultStyle.drawBorder
        val startAlpha = widthRate?: defaultStyle.widthRatio
        val endAlpha = heightRate?: defaultStyle.heightRatio
        // Each argument is either copied from the current style or replaced by a validated value,
        // except the last one, which is always passed as 0.
        val newDialogStyle = ShadowStyle(strokeWidth, size, shadowColor, showTop, showBottom, spread,
            startAlpha, endAlpha, defaultStyle.offsetX, defaultStyle.offsetY, 0)
        layout.dialogStyle = newDialogStyle
        request.completeWithCode(0)
    }
}
