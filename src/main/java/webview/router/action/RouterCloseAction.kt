/*
 * A CloseAction that finishes the web container's activity, first handing on any result code held
 * in the fragment-scoped WebViewRouterViewModel.
 */
package webview.router.action

import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.huntersopentandard.webview.wrapper.view.WebContainerFragment

class RouterCloseAction(private val fragment: WebContainerFragment) : CloseAction {
    override fun close() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                4828,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return

        val activity = fragment.activity
        // The close is skipped when the fragment is detached or its activity is already finishing
        // or destroyed, so repeated close calls take effect once.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        // The ViewModel is scoped to the fragment, so this is the same instance any other
        // ViewModelProvider(fragment) lookup returns.
        val viewModel: WebViewRouterViewModel =
            ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java)
        val resultCode = viewModel.resultCode
        // -1 counts as no result: e.g. resultCode 5 is set before finish, while -1 leaves the
        // activity's result as it was.
        if (resultCode != -1) {
            activity.setResult(resultCode)
        }
        activity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
