/*
 * Dialog subscriber that ignores every result code. Robust's PatchProxy first gets the chance to
 * take over onCallback through this class's own static changeQuickRedirect; otherwise the when,
 * which has only an else branch, does nothing. It serves dialogs that need a subscriber but no
 * reaction.
 */
package app.dialog.helper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.dialog.res.entity.DialogCallbackEntity
import app.core.widget.dialog.callback.DialogSubscriber

class NoOpDialogCallback : DialogSubscriber<Any>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCallback(dialogCallbackEntity: DialogCallbackEntity) {
        if (PatchProxy.proxy(
                arrayOf<Any>(dialogCallbackEntity),
                this,
                changeQuickRedirect,
                false,
                4001,
                arrayOf<Class<*>>(DialogCallbackEntity::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        when (dialogCallbackEntity.code) {
            else -> {}
        }
    }
}
