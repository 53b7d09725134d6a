/*
 * Decides whether a long press on the container is consumed and returns that flag; returning true
 * tells the view system the press was handled. A supported patch on the listener may supply the
 * answer directly. Otherwise a patch on the bridge registry is tried, and if that is unsupported,
 * each registered adapter is offered the press with the container's WebView. No click
 * instrumentation or autotracking wraps this path.
 */
package app.web.container.callback

import android.view.View
import android.webkit.WebView
import app.webview.bridge.BridgeRegistry
import app.webview.bridge.IJsBridgeAbility
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class ContainerLayoutLongClickListener(private val containerLayout: WebContainerLayout) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val args = arrayOfNulls<Any>(2)
        // Starts false, which is also the result when the layout has no bridge manager, the
        // adapter list is empty or no adapter consumes the press.
        var consumed = false
        args[0] = containerLayout
        args[1] = view
        val argTypes: Array<Class<*>?> = arrayOf<Class<*>?>(
            WebContainerLayout::class.java,
            View::class.java
        )
        // The patched value is cast to Boolean and returned as it is, skipping the bridge
        // entirely.
        val result = PatchProxy.proxy(
                args,
                null as Any?,
                WebContainerLayout.changeQuickRedirect,
                true,
                8771,
                argTypes,
                Boolean::class.java
            )
        if (result.isSupported) {
            consumed = result.result as Boolean
        } else {
            val jsBridgeManager: BridgeRegistry? = containerLayout.jsBridgeManager
            if (jsBridgeManager != null) {
                // The !! requires webView to be set whenever jsBridgeManager is; a null webView at
                // this point throws before any adapter is asked.
                val webView: WebView = containerLayout.webView!!
                val result2 = PatchProxy.proxy(
                    arrayOf<Any?>(webView),
                    jsBridgeManager,
                    BridgeRegistry.changeQuickRedirect,
                    false,
                    8106,
                    arrayOf<Class<*>>(
                        WebView::class.java
                    ),
                    Boolean::class.javaPrimitiveType as Class<Boolean>
                )
                if (result2.isSupported) {
                    consumed = result2.result as Boolean
                } else {
                    // The first registered adapter that consumes the long press decides the result
                    if (!jsBridgeManager.adapters.isEmpty()) {
                        val iterator: Iterator<IJsBridgeAbility> = jsBridgeManager.adapters.iterator()
                        while (iterator.hasNext()) {
                            val ability: IJsBridgeAbility = iterator.next()
                            // Adapters after the consuming one never receive the press.
                            if (ability.onLongClick(webView)) {
                                consumed = true
                                break
                            }
                        }
                    }
                }
            }
        }
        return consumed
    }
}
