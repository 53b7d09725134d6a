/*
 * Exposes a JS bridge method that lets page script turn closing-on-outside-touch on or off for the
 * dialog that hosts its web container. The setting goes to the DialogStyleLayout found up the view
 * tree and to the registered ContainerLayoutHost whose container has the same uniqueId. Either one
 * is enough for the call to proceed, and when both are present both are updated.
 */
package webview.dialog.bridge

import androidx.collection.ArraySet
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequestImpl
import app.webview.bridge.WebContainerBridge
import webview.dialog.DialogLayoutFinder
import app.web.container.control.ContainerLayoutHost
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
class TouchOutsideBridge: WebContainerBridge() {
    companion object {
        private val compatDelegates = ArraySet<ContainerLayoutHost>()
    }

    class TouchOutsideParam(
        @BridgeField val enabled: String,
    ): InvokeParam()

    @BridgeMethod(param = TouchOutsideParam::class)
    public fun closeOnTouchOutside(request: LegacyBridgeRequestImpl<TouchOutsideParam>) {
        val layout = DialogLayoutFinder.findDialogLayout(request.webContainer)
        /**
         * Matches a host by comparing its container's uniqueId with the request's, so a host whose
         * getContainerLayout() returns null never matches.
         */
        val compatDelegate = compatDelegates.find { it.getContainerLayout()?.uniqueId == request.webContainer.uniqueId }
        if (layout == null && compatDelegate == null) {
            request.completeWithCodeMsg(-1, "当前环境不是弹窗，本方法不支持")
            return
        }

        val enabled = request.data.enabled

        /**
         * Only the strings "0" and "1" are accepted; anything else, such as "true", fails with
         * code -1 and changes nothing.
         */
        when (enabled) {
            "0" -> {
                layout?.outsideTouchable = false
                compatDelegate?.setEnabled(false)
                request.completeWithCode(0)
            }
            "1" -> {
                layout?.outsideTouchable = true
                compatDelegate?.setEnabled(true)
                request.completeWithCode(0)
            }
            else -> {
                request.completeWithCodeMsg(-1, "不能识别的enabled类型：$enabled")
            }
        }
    }

}
