/*
 * Gives page script two title bar controls: setNativeTitle copies the given title onto the title
 * bar, and setNeedHiddenClose tells the container whether to hide its close button. Both finish
 * the callback after acting.
 */
package app.webview.title

import app.webview.bridge.BridgeField
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 标题栏相关能力
 *
 */
@JsBridge
class TitleBarHandler : WebContainerBridge() {

	@BridgeMethod(param = TitleParam::class)
	fun setNativeTitle(req: LegacyBridgeRequest<TitleParam>) {
		val titleBar = req.webContainer.titleBar
		titleBar?.setTitle(req.data.title)
		req.finishCallback()
	}

	@BridgeMethod(param = NeedHiddenCloseParam::class)
	fun setNeedHiddenClose(req: LegacyBridgeRequest<NeedHiddenCloseParam>) {
		// Only the exact string "1" hides the button; null or any other value passes false.
		req.webContainer.setNeedHiddenCloseBtn("1" == req.data.needHidden)
		req.finishCallback()
	}

	data class TitleParam(
			@BridgeField
			val title: String,
	) : InvokeParam()

	data class NeedHiddenCloseParam(
			val needHidden: String?
	) : InvokeParam()

}
