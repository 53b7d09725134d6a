/*
 * Base class for the library's dialog fragments: it holds the DialogBuilder that configures a
 * dialog and, when the dialog is dismissed, hands the DialogInterface to that builder's
 * dismissListener.
 */
package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface
import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment
import app.web.container.callback.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Objects

/**
 * Dialog基类。
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class InternalBaseDialogFragment(open val dialogParam: DialogBuilder<*>) :
    DialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
        // If PatchProxy reports the call as supported, the replacement has already run and the
        // method returns before its own body.
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 8631, arrayOf<Class<*>>(DialogInterface::class.java), Void.TYPE).isSupported) return
        super.onCancel(dialog)
        Objects.requireNonNull(dialogParam)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog), this, changeQuickRedirect, false, 8632, arrayOf<Class<*>>(DialogInterface::class.java), Void.TYPE).isSupported) return
        super.onDismiss(dialog)
        // The listener is optional; with none set, dismissal runs only the DialogFragment default.
        dialogParam.dismissListener?.onDismiss(dialog)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
