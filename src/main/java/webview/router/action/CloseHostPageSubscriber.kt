/*
 * A dialog result subscriber that finishes the web container's host activity, with no transition
 * animation, when the dialog reports a negative position. Any other result, or a null response,
 * leaves the page open.
 */
package webview.router.action

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.page.data.WebViewCommonViewModel
import com.ralsavex.module.webview.page.WebContainerFragment
import app.dialog.res.entity.DialogCallbackEntity
import app.core.widget.dialog.callback.DialogSubscriber
import java.util.Objects

class CloseHostPageSubscriber(
    private val viewModel: WebViewCommonViewModel,
    private val fragment: WebContainerFragment
) : DialogSubscriber<Any?>() {
    override fun onResult(response: DialogCallbackEntity?) {
        // A supported PatchProxy result skips the close check entirely.
        if (PatchProxy.proxy(
                arrayOf<Any?>(response),
                this,
                changeQuickRedirect,
                false,
                4827,
                arrayOf<Class<*>>(DialogCallbackEntity::class.java),
                Void.TYPE
            ).isSupported
        ) return

        Objects.requireNonNull(viewModel)
        // 回调位置为负时关闭宿主页面
        if (
            response?.position ?: 0 < 0 &&
            fragment.activity != null
        ) {
            fragment.activity!!.finish()
            // Passing 0 for both animations removes the transition, and calling it right after
            // finish makes it apply to this close.
            fragment.activity!!.overridePendingTransition(0, 0)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
