/*
 * Handles the close button of a WebViewErrorWidget. It dismisses the widget, then tells the
 * widget's callback, if one is set, that the user closed it. Because dismiss runs before onClose,
 * the callback always sees the widget already dismissed.
 */
package app.web.container.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget

class ErrorWidgetCloseClickListener(private val errorWidget: WebViewErrorWidget) :
    View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A supported patch skips both the dismissal and the onClose notification.
        if (PatchProxy.proxy(
                arrayOf<Any?>(errorWidget, view),
                null as Any?,
                WebViewErrorWidget.changeQuickRedirect,
                true,
                8889,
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
        errorWidget.dismiss()
        val callback = errorWidget.callback
        // Without a callback the click only dismisses the widget; a null callback is not treated
        // as an error.
        if (callback != null) {
            callback.onClose()
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
