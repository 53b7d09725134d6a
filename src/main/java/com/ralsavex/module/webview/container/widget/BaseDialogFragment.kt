/*
 * Base class for dialog fragments built from a DialogParam. It keeps the parameter and passes
 * every dismissal on to the parameter's optional dismiss listener. It also clears a view cache
 * when the view is destroyed.
 */
package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import java.util.HashMap

abstract class BaseDialogFragment(private val dialogParam: DialogParam<*>) : DialogFragment() {

    /**
     * 对话框参数
     */
    open fun getDialogParam(): DialogParam<*> = dialogParam

    /**
     * Cancelling a dialog also dismisses it, so dismissListener runs once, from here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the fragment's own dismiss handling, and a null listener is skipped.
        getDialogParam().dismissListener?.onDismiss(dialog)
    }

    private var viewCache: HashMap<*, *>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
