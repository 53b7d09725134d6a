/*
 * Turns dialog callbacks into one of two optional actions: position 1001 runs onAgree and 1002
 * runs onDisagree. A handled flag makes the listener act at most once, so every callback after the
 * first recognised position is dropped.
 */
package app.privacy

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.dialog.res.entity.DialogCallbackEntity
import app.core.widget.dialog.callback.DialogSubscriber

/**
 * 隐私弹窗事件监听，处理同意/不同意回调
 */
class PrivacyEventListener(
    private val onAgree: (() -> Unit)?,
    private val onDisagree: (() -> Unit)?
) : DialogSubscriber<Boolean>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set only for 1001 or 1002. Any other position, or a null entity, leaves it false, so a later
     * valid callback still fires.
     */
    private var handled = false

    override fun onDialogCallback(entity: DialogCallbackEntity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(entity), this,
                PrivacyEventListener.changeQuickRedirect, false, 4573,
                arrayOf<Class<*>>(DialogCallbackEntity::class.java), Void.TYPE).isSupported) return
        if (handled) return
        entity ?: return
        when (entity.position) {
            1001 -> {
                handled = true
                onAgree?.invoke()
            }

            1002 -> {
                handled = true
                onDisagree?.invoke()
            }
        }
    }
}
