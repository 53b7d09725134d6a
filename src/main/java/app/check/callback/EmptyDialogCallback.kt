/*
 * A dialog subscriber that does nothing on any callback, for dialogs whose button presses need no
 * handling.
 */
package app.check.callback

import app.dialog.res.entity.DialogCallbackEntity
import app.core.widget.dialog.callback.DialogSubscriber
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EmptyDialogCallback: DialogSubscriber<Any>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCallback(dialogCallBackEntity: DialogCallbackEntity) {
        // If a patch claims this call, the method returns at once. Otherwise the empty body runs,
        // so the outcome is the same either way.
        if (PatchProxy.proxy(arrayOf(dialogCallBackEntity), this, changeQuickRedirect, false, 2860, arrayOf<Class<*>>(DialogCallbackEntity::class.java), Void.TYPE).isSupported) {
            return
        }

    }
}
