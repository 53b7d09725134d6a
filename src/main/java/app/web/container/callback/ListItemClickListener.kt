/*
 * Reacts to a tap on one row of an InternalListContentDialog by reporting the row's position to
 * the dialog's status view and then dismissing the dialog. Each row gets its own listener, so the
 * index reported is the one fixed when the listener was built.
 */
package app.web.container.callback

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.InternalListContentDialog

internal class ListItemClickListener(
    private val dialog: InternalListContentDialog,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // The position is boxed into the argument array and declared as the primitive int type for
        // the patch lookup.
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialog, position, v),
                null,
                InternalListContentDialog.changeQuickRedirect,
                true,
                8659,
                arrayOf<Class<*>>(
                    InternalListContentDialog::class.java,
                    Int::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // The status view is notified before dismissal; when dialogParam.view is null, the dialog
        // still closes without reporting.
        dialog.dialogParam.view?.onStatus(position)
        dialog.dismissAllowingStateLoss()
        NBSActionInstrumentation.onClickEventExit()
    }
}
