package com.ralsavex.uilib.moredialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.moredialog.MoreDialogCloseListener
import app.moredialog.MoreDialogItemClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.uilib.R
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import kotlinx.coroutines.launch

/**
 * 右上角“更多”弹窗
 *
 * A bottom dialog listing the page's more-actions ([MoreDialogItemVo]) with a close button. The
 * items come from the [MoreDialogParams] in the "data" argument, or from the server when the params
 * carry only the page id. A tap on an item opens its jump url, unless [itemListener] consumes it.
 */
class MoreDialogFragment : BottomDialogFragment() {

    /**
     * Told of item taps ([onItemClick]) and of the close button ([onAction]); returning true
     * consumes the event.
     */
    interface ItemClickListener {
        fun onItemClick(key: String?, index: Int, data: MoreDialogItemVo): Boolean

        fun onAction(action: String?): Boolean
    }

    var itemListener: ItemClickListener? = null

    lateinit var vm: MoreDialogViewModel

    private var itemContainer: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params: MoreDialogParams? = arguments?.getParcelable("data")
        vm = ViewModelProvider(this, MoreDialogViewModelFactory(params)).get(MoreDialogViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.uilib_more_dialog, container, false)
        itemContainer = root.findViewById(R.id.more_dialog_items)
        root.findViewById<View>(R.id.more_dialog_close).setOnClickListener(MoreDialogCloseListener(this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            vm.uiFlow.collect { result ->
                val items = result.getOrNull()?.itemList
                if (items.isNullOrEmpty()) {
                    dismissAllowingStateLoss()
                } else {
                    showItems(items)
                }
            }
        }
    }

    override fun onDestroyView() {
        itemContainer = null
        super.onDestroyView()
    }

    private fun showItems(items: List<MoreDialogItemVo>) {
        val container = itemContainer ?: return
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        items.forEachIndexed { index, item ->
            val itemView = inflater.inflate(R.layout.uilib_more_dialog_item, container, false)
            itemView.findViewById<TextView>(R.id.more_dialog_item_title).text = item.title
            itemView.findViewById<ZZSimpleDraweeView>(R.id.more_dialog_item_icon).setImageURI(item.icon)
            itemView.setOnClickListener(MoreDialogItemClickListener(this, index, item))
            container.addView(itemView)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
