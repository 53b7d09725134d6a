package app.check.callback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.dialog.res.entity.DialogCallbackEntity
import app.core.widget.dialog.callback.DialogSubscriber

/**
 * Dialog subscriber whose result handler does nothing beyond the patch hook. Dialog results are
 * therefore ignored unless a patch replaces onDialogCallback.
 */
class DialogResultCallback : DialogSubscriber<Any>() {
    override fun onDialogCallback(dialogCallBackEntity: DialogCallbackEntity) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialogCallBackEntity), this, changeQuickRedirect, false, 2825, arrayOf<Class<*>>(DialogCallbackEntity::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
