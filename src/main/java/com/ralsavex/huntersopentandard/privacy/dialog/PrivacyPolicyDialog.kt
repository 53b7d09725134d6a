/*
 * Shows the privacy policy dialog from a layout, filling the title, body and two buttons from the
 * dialog params and wiring click listeners that act on this dialog. notifyPositionDelayed waits
 * 300 ms on the main dispatcher before passing a position to notifyPosition. Each entry point can
 * be replaced by a patch through PatchProxy.
 */
package com.ralsavex.huntersopentandard.privacy.dialog

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.core.ui.dialog.base.BaseDialog2
import app.privacy.dialog.PrivacyAgreeClickListener
import app.privacy.dialog.PrivacyDisagreeClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.uilib.common.ZZTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 用户隐私协议弹窗
 */
@NBSInstrumented
class PrivacyPolicyDialog : BaseDialog2<Any>() {

    override fun onDismiss() {
    }

    override fun getLayoutId(): Int {
        return R.layout.privacy_dialog_privacy_interrupt
    }

    /**
     * The patch check is inverted here: a supported patch makes the left side false, so return
     * runs.
     */
    override fun onBindView(dialog: BaseDialog2<Any>?, rootView: View) {
        (PatchProxy.proxy(
            arrayOf<Any?>(
                dialog,
                rootView
            ), this, changeQuickRedirect, false, 4588,
            arrayOf<Class<*>>(BaseDialog2::class.java, View::class.java),
            Void.TYPE
        ).isSupported).not() || return

        // The plain title is used first; the spanned one only when title is null.
        rootView.findViewById<TextView>(R.id.tv_title)?.text = params.title ?: params.titleSpanned

        rootView.findViewById<TextView>(R.id.tv_content)?.apply {
            // Needed so link spans in the content respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = params.content ?: params.contentSpanned
        }

        rootView.findViewById<ZZTextView>(R.id.tv_negative)?.apply {
            // buttons must hold at least two entries or the index throws; entry 0 goes to
            // tv_negative with the agree listener, entry 1 to tv_positive with the disagree
            // listener.
            text = params.buttons[0]
            setOnClickListener(PrivacyAgreeClickListener(this@PrivacyPolicyDialog))
        }

        rootView.findViewById<ZZTextView>(R.id.tv_positive)?.apply {
            text = params.buttons[1]
            setOnClickListener(PrivacyDisagreeClickListener(this@PrivacyPolicyDialog))
        }
    }

    fun notifyPositionDelayed(position: Int) {
        PatchProxy.proxy(
            arrayOf(position),
            this,
            changeQuickRedirect,
            false,
            4589,
            arrayOf(Int::class.java),
            Void.TYPE
        ).isSupported && return

        // Runs in GlobalScope, outside any lifecycle of this dialog, and resumes on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            delay(300L)

            if (!PatchProxy.proxy(
                    arrayOf(this@PrivacyPolicyDialog, position),
                    null,
                    changeQuickRedirect,
                    true,
                    4592,
                    arrayOf(PrivacyPolicyDialog::class.java, Int::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                notifyPosition(position)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
