/*
 * Abstract dialog fragment, typed by the value its Option carries. It uses the platform dialog
 * theme and fills the screen over a translucent dark backdrop. When shown, it takes its
 * cancelability from dialogParam and falls back to a generated tag.
 */
package com.ralsavex.module.privacy.permission.common

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.privacy.scene.db.Option

abstract class BaseDialogFragment<T : Any> : DialogFragment() {
    var dialogParam = Option<T>()

    override fun getTheme(): Int {
        return android.R.style.Theme_Dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Alpha 64 out of 255 gives roughly a quarter-opacity black scrim behind the content.
            setBackgroundDrawable(ColorDrawable(Color.argb(64, 0, 0, 0)))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Cancelability is read at show time, so dialogParam must be assigned before show is
        // called.
        isCancelable = dialogParam.enabled

        // A null tag is replaced by a name ending in the current elapsedRealtime value, so
        // repeated default-tag shows get distinct tags.
        super.show(manager, tag ?: "javaClass_${SystemClock.elapsedRealtime()}")
    }

    fun showWithDefaultTag(manager: FragmentManager) {
        show(manager, null)
    }
}
