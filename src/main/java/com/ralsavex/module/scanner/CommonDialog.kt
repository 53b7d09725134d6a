package com.ralsavex.module.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import common.platform.modules.scanner.R

/**
 * @Description: 公共Dialog
 */
class CommonDialog(private val title: String, private val content: String,
                   private val buttonTxt: String, private val cancelable: Boolean,
                   private val contentGravity: Int,
                   private val onButtonClick: (CommonDialog) -> Unit) :
    DialogFragment() {

    companion object Factory {
        fun create(title: String, content: String, buttonText: String, cancelable: Boolean,
                   contentGravity: Int,
                   onButtonClick: (CommonDialog) -> Unit): CommonDialog {
            return CommonDialog(title, content, buttonText, cancelable, contentGravity,
                onButtonClick).apply {
                setStyle(STYLE_NO_TITLE, R.style.scanner_base_dialog_theme)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        isCancelable = cancelable
        val view = inflater.inflate(R.layout.scanner_common_dialog, container, false)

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
