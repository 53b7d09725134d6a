/*
 * Lets page script show or hide the container's title bar: setHeaderVisible reads the visible
 * flag, applies it to the title bar view, then finishes the bridge callback.
 */
package app.webview.title

import android.view.View
import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
class HeaderVisibleHandler : WebContainerBridge() {
	@BridgeMethod(
			param = ButtonParam::class
	)
	fun setHeaderVisible(req: LegacyBridgeRequest<ButtonParam>) {
		val visible = req.data.visible
		// Only "0" hides the bar; "1" and any other value show it.
		if (visible == "1") {
			// 显示title
			req.webContainer.titleBar?.visibility = View.VISIBLE
		} else if (visible == "0") {
			// 不显示title
			req.webContainer.titleBar?.visibility = View.GONE
		} else {
			// 默认显示
			req.webContainer.titleBar?.visibility = View.VISIBLE
		}
		req.finishCallback()
	}

	data class ButtonParam(
			@BridgeField
			val visible: String
	) : InvokeParam()
}
