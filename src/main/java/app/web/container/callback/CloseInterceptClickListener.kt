/*
 * Handles a click on the web container's close control by asking the layout's bridge manager
 * whether any navigation ability wants to keep the page open, and clears the layout's host only
 * when none does. Two patch checks run first: one on the listener itself and one on the layout. A
 * third patch check on the bridge manager's close query can supply the intercept flag directly.
 * Every normal return calls onClickEventExit to match the onClickEventEnter at the start.
 */
package app.web.container.callback

import android.view.View
import app.webview.ability3.JsBridgeManager
import app.webview.bridge.CloseInterceptor
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class CloseInterceptClickListener(private val containerLayout: WebContainerLayout) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // When a patch for this handler is supported, it replaces the whole body, and the early
        // return still calls the exit hook so enter and exit stay paired.
        if (PatchProxy.proxy(
                arrayOf<Any?>(containerLayout, view),
                null as Any?,
                WebContainerLayout.changeQuickRedirect,
                true,
                8773,
                arrayOf<Class<*>>(
                    WebContainerLayout::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        var intercepted = false
        // If this layout-level patch is supported, neither the bridge query nor clearHost runs;
        // only the exit hook follows.
        val res = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            containerLayout,
            WebContainerLayout.changeQuickRedirect,
            false,
            8759,
            arrayOfNulls<Class<*>>(0) as Array<Class<*>?>,
            Void.TYPE
        )
        if (!res.isSupported) {
            val jsBridgeManager: JsBridgeManager? = containerLayout.jsBridgeManager
            if (jsBridgeManager != null) {
                // A supported patch on the manager's close query supplies the intercept flag
                // directly and skips the ability loop.
                val result = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    jsBridgeManager,
                    JsBridgeManager.changeQuickRedirect,
                    false,
                    8182,
                    arrayOfNulls<Class<*>>(0),
                    Boolean::class.javaPrimitiveType as Class<Boolean>
                )
                if (result.isSupported) {
                    intercepted = result.result as Boolean
                } else {
                    // Abilities are asked in iteration order, and the first whose interceptClose
                    // returns true ends the loop, so later ones are never asked; an empty
                    // collection leaves intercepted false.
                    val iterator: Iterator<CloseInterceptor> = jsBridgeManager.navigationAbilities.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            intercepted = false
                            break
                        } else {
                            val closeInterceptor: CloseInterceptor = iterator.next()
                            // A throwing ability counts as not intercepting. When
                            // WebContainer.debug is set, the throwable propagates out of onClick
                            // without reaching onClickEventExit; otherwise it is logged and the
                            // next ability is asked.
                            try {
                                if (closeInterceptor.interceptClose()) {
                                    intercepted = true
                                    break
                                }
                            } catch (th: Throwable) {
                                if (WebContainer.debug) {
                                    throw th
                                }
                                WebContainer.instance.webProvider.logger.error(
                                    "WV-JsBridgeManager#onCloseMayBeIntercept",
                                    th
                                )
                            }
                        }
                    }
                }
            } else {
                intercepted = false
            }
            // Example: abilities answering false then true leave intercepted true, so the host is
            // kept; with no bridge manager, the host is always cleared.
            if (!intercepted) {
                containerLayout.clearHost()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
