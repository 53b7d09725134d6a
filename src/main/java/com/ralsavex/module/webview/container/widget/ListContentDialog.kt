/*
 * Shows a list of DialogItem entries from a DialogParam, plus a cancel button, and reports the
 * chosen position through the parameter's itemSelectCallback. onCreateView inflates the layout,
 * bindViews finds the list and the cancel button, and setupList attaches a vertical
 * LinearLayoutManager and the inner Adapter. setupList depends on bindViews having run first,
 * because it reads the fields bindViews sets. Each row shows the item text and, when present, its
 * sub-text.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.webview.res.R
import java.util.HashMap

class ListContentDialog private constructor(private val dialogParam: DialogParam<Array<DialogItem>>) :
    BaseDialogFragment(dialogParam) {

    private var rootView: View? = null
    private var itemList: RecyclerView? = null
    private var cancelButton: View? = null
    override fun getDialogParam(): DialogParam<Array<DialogItem>> = dialogParam

    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    private fun setupList() {
        val items = dialogParam.items
        val context = requireContext()
        val adapter = Adapter(context, items)
        itemList?.layoutManager = LinearLayoutManager(getContext())
        itemList?.adapter = adapter
        // Cancel always dismisses and calls no callback.
        cancelButton!!.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * Null items gives an empty list, because getItemCount then returns 0.
     */
    private inner class Adapter(private val context: Context, private val items: Array<DialogItem>?) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            items?.let {
                // If the position is past the end of the array, the row is left unbound.
                if (it.size > position) {
                    val item = it[position]
                    // The listener is set again on every bind, so a reused row reports the
                    // position it is bound to now. The callback gets the position, not the item.
                    holder.itemView.setOnClickListener {
                        dialogParam.itemSelectCallback?.onItemSelect(position)
                        if (dialogParam.dismissOnClick) {
                            dismissAllowingStateLoss()
                        }
                    }
                    // A null item text shows as an empty string, while an empty sub-text hides its
                    // view.
                    holder.text.text = item.text ?: ""
                    setTextOrHide(holder.subText, item.subText)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.webcontainer_item_bottom_selected_dialog, parent, false)

            return ViewHolder(view)
        }

        override fun getItemCount(): Int = items?.size ?: 0

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val text: TextView
            val subText: TextView

            init {
                text = itemView.findViewById(R.id.bottom_selected_item_text)
                subText = itemView.findViewById(R.id.bottom_selected_item_sub_text)
            }
        }
    }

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

    private fun bindViews() {
        rootView?.let {
            itemList = it.findViewById(R.id.menu_action_lv)
            cancelButton = it.findViewById(R.id.menu_module_cancel_btn)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.webcontainer_dialog_common, container, false)
        bindViews()
        setupList()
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
        fun create(dialogParam: DialogParam<Array<DialogItem>>): ListContentDialog {
            return ListContentDialog(dialogParam)
        }
    }
}
