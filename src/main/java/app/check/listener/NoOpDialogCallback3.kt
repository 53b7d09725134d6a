package app.check.listener

import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.res.entity.DialogCallbackEntity

class NoOpDialogCallback3 : DialogSubscriber<Any>() {
    override fun callback(dialogCallBackEntity: DialogCallbackEntity) {
    }
}
