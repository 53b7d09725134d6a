/*
 * Turns a dialog fragment into a full-width sheet pinned to the screen bottom. onCreate sets a
 * no-title style with the bottom dialog theme. onActivityCreated then sets the window's gravity,
 * animations and size. Each override first calls PatchProxy with changeQuickRedirect and returns
 * early if the call reports isSupported.
 */
package com.ralsavex.uilib.moredialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.ui.res.style.Styles

/**
 * <p> 底部弹出的 DialogFragment：无标题，贴底显示，宽度铺满屏幕，高度由 [dialogHeight] 决定。
 */
open class BottomDialogFragment : DialogFragment() {

    /**
     * Read only in onActivityCreated, so it must be set before that runs; it is passed straight to
     * setLayout as the height.
     */
    @JvmField
    var dialogHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 12019, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // 无标题样式，使用底部弹窗主题。
        setStyle(DialogFragment.STYLE_NO_TITLE, Styles.CommonBottomDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 12020, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onActivityCreated(savedInstanceState)
        // If the dialog or its window is null, no gravity, animation or size is applied.
        dialog?.window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.windowAnimations = Styles.CommonBottomDialog
            // 宽度铺满，高度为 dialogHeight。
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
