package app.ui.errorhandler

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.core.widget.dialog.callback.DialogSubscriber
import app.dialog.res.entity.DialogCallbackEntity

/**
 * dialog callback to do nothing.
 */
class SilentDialogCallback : DialogSubscriber<Any>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCallback(entity: DialogCallbackEntity) {
        if (PatchProxy.proxy(arrayOf<Any?>(entity), this, changeQuickRedirect, false, 4746, arrayOf<Class<*>>(DialogCallbackEntity::class.java), Void.TYPE).isSupported) {
            return
        }
        // The button code is read, but no button needs handling here
        entity.code
    }

}
