/*
 * Shows a dialog with a title, a content text and up to two action buttons, all taken from the
 * DialogParam given to create. onCreateView inflates the layout, then bindViews finds the views
 * and wires their clicks, then bindButtons fills in the texts and hides whatever is empty. That
 * order matters, because bindButtons reads the fields that bindViews sets. Clicks go to onClick,
 * which runs the matching callback from the parameter and then may dismiss the dialog.
 */
package com.ralsavex.module.webview.container.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.util.module.lib.common.collection.ButtonCountResolver
import com.ralsavex.module.webview.res.R
import java.util.HashMap

/**
 * Summary:通用弹窗;
 */
class CommonDialog private constructor(private val dialogParam: DialogParam<*>) : BaseDialogFragment(dialogParam),
    View.OnClickListener {

    private var rootView: View? = null
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var operateOneButton: TextView? = null
    private var operateTwoButton: TextView? = null
    private var closeButton: ImageView? = null
    private var middleDivider: View? = null

    override fun getDialogParam(): DialogParam<*> = dialogParam

    /**
     * This must run after rootView is set. If rootView is null, the fields stay null and the !!
     * calls below throw.
     */
    private fun bindViews() {
        rootView?.let {
            titleText = it.findViewById(R.id.webcontainer_dialog_title_text)
            contentText = it.findViewById(R.id.webcontainer_dialog_content_text)
            operateOneButton = it.findViewById(R.id.webcontainer_dialog_operate_one_btn)
            operateTwoButton = it.findViewById(R.id.webcontainer_dialog_operate_two_btn)
            closeButton = it.findViewById(R.id.webcontainer_dialog_close_btn)
            middleDivider = it.findViewById(R.id.webcontainer_dialog_btn_middle_divider)
        }
        operateOneButton!!.setOnClickListener(this)
        operateTwoButton!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        // The close button always starts hidden here, so its branch in onClick can only run once
        // it is made visible.
        closeButton!!.visibility = View.GONE
    }

    private fun bindButtons() {
        setTextOrHide(titleText, dialogParam.titleText)
        setTextOrHide(contentText, dialogParam.contentText)
        // The when below handles results 0, 1 and 2 only. Any other result leaves both buttons as
        // the layout defines them.
        val buttonCount = ButtonCountResolver.count(dialogParam.buttonTexts)
        when (buttonCount) {
            1 -> {
                operateTwoButton!!.visibility = View.GONE
                // With one button, an empty first text hides that button as well, so no buttons
                // show. Otherwise the first button gets the single bottom-button background and
                // the divider is hidden.
                if (TextUtils.isEmpty(dialogParam.buttonTexts!![0])) {
                    //第一个按钮没有值时，不显示第一个按钮了。
                    operateOneButton!!.visibility = View.GONE
                    middleDivider!!.visibility = View.GONE
                } else {
                    operateOneButton!!.text = dialogParam.buttonTexts!![0]
                    operateOneButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                }
            }
            2 -> {
                // If both texts are set, both buttons and the divider stay. If only the first is
                // set, the result matches the one-button case. If only the second is set, the
                // second button shows alone. If both are empty, no branch matches and both buttons
                // stay visible with whatever the layout gives them.
                if (!TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && !TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    operateOneButton!!.text = dialogParam.buttonTexts!![0]
                    operateTwoButton!!.text = dialogParam.buttonTexts!![1]
                } else if (!TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    operateOneButton!!.text = dialogParam.buttonTexts!![0]
                    operateOneButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                    operateTwoButton!!.visibility = View.GONE
                } else if (TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && !TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    //（极端情况）第二个按钮有值，第一个按钮没有值时，只显示第二个按钮，去掉第一个按钮。
                    operateTwoButton!!.text = dialogParam.buttonTexts!![1]
                    operateTwoButton!!.setBackgroundResource(R.drawable.webcontainer_dialog_bottom_button_background)
                    middleDivider!!.visibility = View.GONE
                    operateOneButton!!.visibility = View.GONE
                }
            }
            // A result of 0 hides both buttons but leaves the divider as the layout has it.
            0 -> {
                operateOneButton!!.visibility = View.GONE
                operateTwoButton!!.visibility = View.GONE
            }
        }
    }

    /**
     * Null or empty text hides the view. Otherwise the text is set and the view is made visible
     * again, which undoes an earlier hide. A null view is ignored.
     */
    private fun setTextOrHide(textView: TextView?, text: CharSequence?) {
        textView?.let {
            if (TextUtils.isEmpty(text)) {
                it.visibility = View.GONE
            } else {
                it.text = text
                it.visibility = View.VISIBLE
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.webcontainer_dialog_operate_one_btn -> {
                // A failing callback is only logged, so the dismiss check below still runs.
                try {
                    dialogParam.operateOneCallback?.onClick()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (dialogParam.dismissOnClick) {
                    // dismissAllowingStateLoss lets the dismissal go through even after the host's
                    // state has been saved.
                    dismissAllowingStateLoss()
                }
            }
            R.id.webcontainer_dialog_operate_two_btn -> {
                try {
                    dialogParam.operateTwoCallback?.onClick()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (dialogParam.dismissOnClick) {
                    dismissAllowingStateLoss()
                }
            }
            // Unlike the two action buttons, the close button dismisses whatever dismissOnClick
            // says.
            R.id.webcontainer_dialog_close_btn -> {
                try {
                    dialogParam.closeCallback?.onClick()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.webcontainer_dialog_common, container, false)
        bindViews()
        bindButtons()
        return rootView!!
    }

    private var viewCache: HashMap<*, *>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to build the dialog.
         */
        fun create(dialogParam: DialogParam<*>): CommonDialog = CommonDialog(dialogParam)
    }
}
