/*
 * Shows a one-button dialog with a title, a body text and a button whose click runs a
 * caller-supplied action that receives the dialog. Factory.create builds the dialog and applies
 * the scanner dialog style without a title bar. onCreateView pushes the texts, the content gravity
 * and the cancelable flag into the inflated layout.
 */
package com.ralsavex.module.scanner

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import common.platform.modules.scanner.R

/**
 * @Description: 公共Dialog
 *
 * Every parameter has a default, so the system can recreate the dialog with no arguments (after a
 * configuration change or process restore); such a dialog has no texts, and back or its button
 * closes it.
 */
class CommonDialog(private val title: String = "", private val content: String = "",
                   private val buttonTxt: String = "", private val cancelable: Boolean = true,
                   private val contentGravity: Int = Gravity.START,
                   private val onButtonClick: (CommonDialog) -> Unit = { it.dismiss() }) :
    DialogFragment() {

    companion object Factory {
        fun create(title: String, content: String, buttonText: String, cancelable: Boolean,
                   contentGravity: Int,
                   onButtonClick: (CommonDialog) -> Unit): CommonDialog {
            return CommonDialog(title, content, buttonText, cancelable, contentGravity,
                onButtonClick).apply {
                // The style has to be set before the dialog itself is created, so it is applied
                // right at construction.
                setStyle(STYLE_NO_TITLE, R.style.scanner_base_dialog_theme)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Controls whether back and outside touches dismiss the dialog.
        isCancelable = cancelable
        val view = inflater.inflate(R.layout.scanner_common_dialog, container, false)

        // Each lookup uses a safe call, so a layout without that view is skipped and that part
        // stays blank instead of crashing.
        view.findViewById<TextView>(R.id.scanner_dialog_title_text)?.text = title

        view.findViewById<TextView?>(R.id.scanner_dialog_content_text)?.run {
            gravity = contentGravity
            text = content
        }

        view.findViewById<TextView>(R.id.scanner_dialog_operate_btn)?.run {
            text = buttonTxt
            setOnClickListener {
                onButtonClick(this@CommonDialog)
            }
        }
        return view
    }

}
