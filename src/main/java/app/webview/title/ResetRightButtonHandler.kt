/*
 * Lets page script clear custom buttons from both the main and the inner title bar. For each bar
 * it hides the left image button and the right text button, drops their image, text and click
 * listeners, and empties the bar's button container, then finishes the callback.
 */
package app.webview.title

import android.view.View
import android.widget.LinearLayout
import app.webview.bridge.BridgeMethod
import app.webview.bridge.JsBridge
import app.webview.bridge.LegacyBridgeRequest
import app.webview.bridge.WebContainerBridge
import app.module.web.container.resource.generated.ToolbarIds
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@JsBridge
class ResetRightButtonHandler : WebContainerBridge() {
	@BridgeMethod(
			param = InvokeParam::class
	)
	fun resetRightAllButton(req: LegacyBridgeRequest<InvokeParam>) {
		// 重置标题栏右侧的图标按钮、文字按钮和按钮容器
		req.webContainer.titleBar?.apply {
			// The left button is cleared along with the right ones. Each bar is skipped when it is
			// null.
			leftButton.visibility = View.GONE
			leftButton.setImageDrawable(null)
			leftButton.setOnClickListener(null)
		}
		req.webContainer.titleBar?.apply {
			rightButton.visibility = View.GONE
			rightButton.setText("")
			rightButton.setOnClickListener(null)
		}
		// Views in the container are removed, not hidden, so they must be added again to reappear.
		req.webContainer.titleBar
				?.findViewById<LinearLayout>(ToolbarIds.titlebar_button_container)
				?.removeAllViews()
		// 重置内嵌标题栏的对应按钮
		req.webContainer.innerTitleBar?.apply {
			leftButton.visibility = View.GONE
			leftButton.setImageDrawable(null)
			leftButton.setOnClickListener(null)
		}
		req.webContainer.innerTitleBar?.apply {
			rightButton.visibility = View.GONE
			rightButton.setText("")
			rightButton.setOnClickListener(null)
		}
		req.webContainer.innerTitleBar
				?.findViewById<LinearLayout>(ToolbarIds.inner_titlebar_button_container)
				?.removeAllViews()
		req.finishCallback()
	}
}
