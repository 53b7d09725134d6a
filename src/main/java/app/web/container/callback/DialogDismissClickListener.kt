/*
 * Closes an InternalListContentDialog when the view this listener is attached to is clicked. It
 * uses dismissAllowingStateLoss, so the dismissal goes ahead even after the host has saved its
 * state, instead of throwing.
 */
package app.web.container.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.InternalListContentDialog

internal class DialogDismissClickListener(private val dia: InternalListContentDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // A supported patch takes over the click and skips the dismissal, and the exit hook still
        // runs before returning.
        if (PatchProxy.proxy(
                arrayOf<Any?>(dia, view),
                null as Any?,
                InternalListContentDialog.changeQuickRedirect,
                true,
                8655,
                arrayOf<Class<*>>(InternalListContentDialog::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        dia.dismissAllowingStateLoss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
