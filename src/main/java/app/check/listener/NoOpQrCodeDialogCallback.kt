/*
 * Dialog subscriber whose callback discards the given entity and does nothing.
 */
package app.check.listener

import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.res.entity.DialogCallbackEntity

class NoOpQrCodeDialogCallback : DialogSubscriber<Any>() {
    override fun callback(dialogCallBackEntity: DialogCallbackEntity) {
    }
}
