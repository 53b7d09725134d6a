/*
 * Handles the retry button of a WebViewErrorWidget by calling onReload on the widget's callback.
 * Unlike the close listener, it does not dismiss the widget, so the widget stays shown unless the
 * callback hides it.
 */
package app.web.container.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget

class ErrorWidgetRetryClickListener(private val errorWidget: WebViewErrorWidget) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A supported patch replaces the reload call, and the exit hook still runs before
        // returning.
        if (PatchProxy.proxy(
                arrayOf<Any?>(errorWidget, view),
                null as Any?,
                WebViewErrorWidget.changeQuickRedirect,
                true,
                8890,
                arrayOf<Class<*>>(
                    WebViewErrorWidget::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        val callback = errorWidget.callback
        // With no callback set, the click does nothing beyond the tracking hooks.
        if (callback != null) {
            callback.onReload()
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
