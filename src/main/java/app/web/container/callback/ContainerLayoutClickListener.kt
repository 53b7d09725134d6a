/*
 * Treats a click on the container layout as a back request: handleBack is tried first, and
 * clearHost runs only when handleBack returns false. A supported patch skips both calls while
 * keeping the click instrumentation hooks paired.
 */
package app.web.container.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class ContainerLayoutClickListener(private val containerLayout: WebContainerLayout) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(
                arrayOf<Any?>(containerLayout, view),
                null as Any?,
                WebContainerLayout.changeQuickRedirect,
                true,
                8772,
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
        // A true result from handleBack means the back step was consumed, so clearHost is skipped
        // for this click.
        if (!containerLayout.handleBack()) {
            containerLayout.clearHost()
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
