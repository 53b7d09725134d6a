/*
 * Dialog subscriber whose callback ignores the entity it receives and does nothing.
 */
package app.check.listener

import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.res.entity.DialogCallbackEntity

class NoOpPriceLevelDialogCallback : DialogSubscriber<Any>() {
    override fun callback(dialogCallBackEntity: DialogCallbackEntity) {
    }
}
