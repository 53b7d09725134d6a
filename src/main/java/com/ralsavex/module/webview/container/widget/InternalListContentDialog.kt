/*
 * Shows a list of choices as a dialog fragment, with one row per item in dialogParam.data and a
 * cancel view. onCreateView inflates the menu layout. It then calls findViews, which stores the
 * RecyclerView and cancel view, and then prepareData, which wires them. That order matters because
 * prepareData only works on the views findViews has stored. Each row gets the item's text, its
 * subtext when present, and a ListItemClickListener carrying its position, while the cancel view
 * gets a DialogDismissClickListener. The view-building and binding methods first ask PatchProxy
 * whether the call is handled elsewhere and return early if so, and the lifecycle overrides report
 * to NBSFragmentSession around their super calls.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.web.container.callback.DialogBuilder
import app.web.container.callback.DialogDismissClickListener
import app.web.container.callback.DialogItemVo
import app.web.container.callback.ListItemClickListener
import app.module.web.container.resource.generated.ToolbarIds
import app.module.web.container.resource.generated.WebContainerLayouts
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class InternalListContentDialog(override val dialogParam: DialogBuilder<Array<DialogItemVo>>) :
    InternalBaseDialogFragment(dialogParam) {
    /**
     * Assigned only in onCreateView, so it stays null until then and whenever a PatchProxy
     * redirect supplies the view instead.
     */
    private var rootView: View? = null
    /**
     * Stays null before findViews runs or if the layout lacks the id; prepareData uses safe calls,
     * so a missing view is skipped rather than crashing.
     */
    private var recyclerView: RecyclerView? = null
    private var cancelButton: View? = null
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Every begin call here is paired with fragmentOnCreateViewEnd on both return paths, so
        // the redirect branch below repeats the end call before returning.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            InternalListContentDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalListContentDialog",
            viewGroup
        )
        val patchRedirect = changeQuickRedirect
        val proxy =
            PatchProxy.proxy(
                arrayOf(
                    layoutInflater,
                    viewGroup,
                    bundle
                ), this,
                patchRedirect, false, 8651,
                arrayOf(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ),
                View::class.java
            )
        // When the redirect handles the call, its view is returned as is and rootView is never
        // set, so findViews and prepareData do not run.
        if (proxy.isSupported) {
            val result = proxy.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                InternalListContentDialog::class.java.name,
                "com.ralsavex.module.webview.container.widget.InternalListContentDialog"
            )
            return result
        }
        // With attachToRoot false the returned view is attached by the fragment framework, and
        // viewGroup only supplies layout parameters.
        rootView = layoutInflater.inflate(
            WebContainerLayouts.webcontainer_dialog_bottom_select_menu,
            viewGroup,
            false
        )
        findViews()
        prepareData()
        // The non-null assertion holds because inflate has just assigned a view to rootView on
        // this path.
        val view = rootView!!
        NBSFragmentSession.fragmentOnCreateViewEnd(
            InternalListContentDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalListContentDialog"
        )
        return view
    }

    private fun findViews() {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                patchRedirect,
                false,
                8652,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Skipped entirely while rootView is null, leaving both fields null.
        rootView?.let {
            recyclerView =
                it.findViewById(ToolbarIds.menu_action_lv)
            cancelButton =
                it.findViewById(ToolbarIds.menu_module_cancel_btn)
        }
    }

    /**
     * Shows [text] in [textView], or hides the view when the text is empty.
     */
    private fun setTextWithNullCheck(textView: TextView?, text: CharSequence?) {
        if (PatchProxy.proxy(
                arrayOf(textView, text),
                this,
                changeQuickRedirect,
                false,
                8653,
                arrayOf(TextView::class.java, CharSequence::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null view is ignored rather than treated as an error.
        if (textView != null) {
            // TextUtils.isEmpty is true for both null and "", so either value hides the view
            // instead of showing blank space.
            if (TextUtils.isEmpty(text)) {
                textView.visibility = View.GONE
            } else {
                textView.text = text
                textView.visibility = View.VISIBLE
            }
        }
    }

    private fun prepareData() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                8654,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The array may be null; the Adapter accepts that and then reports zero rows.
        val dataList = dialogParam.data
        // requireContext throws IllegalStateException when the fragment is not attached, which
        // does not happen while onCreateView is running.
        val adapter = Adapter(requireContext(), dataList)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        cancelButton?.setOnClickListener(
            DialogDismissClickListener(
                this
            )
        )
    }

    /**
     * Tracing starts before super.onCreate and the end is reported after it, so the trace covers
     * the base class's work.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(InternalListContentDialog::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(InternalListContentDialog::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(InternalListContentDialog::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            InternalListContentDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalListContentDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            InternalListContentDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalListContentDialog"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            InternalListContentDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalListContentDialog",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            InternalListContentDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalListContentDialog"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, InternalListContentDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Declared inner so rows can call the dialog's setTextWithNullCheck and hand the enclosing
     * dialog to ListItemClickListener.
     */
    @NBSInstrumented
    internal inner class Adapter(private val context: Context, items: Array<DialogItemVo>?):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items: Array<DialogItemVo>? = items
        /**
         * Two redirect checks run in turn, one for this override and one for holder creation, and
         * the row layout is inflated only when neither handles the call.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val patchRedirect =
                changeQuickRedirect
            val proxy =
                PatchProxy.proxy(
                    arrayOf(
                        viewGroup,
                        Integer.valueOf(i)
                    ), this, patchRedirect, false, 8660,
                    arrayOf(
                        ViewGroup::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    RecyclerView.ViewHolder::class.java
                )
            if (proxy.isSupported) {
                return proxy.result as RecyclerView.ViewHolder
            }
            val holderProxy =
                PatchProxy.proxy(
                    arrayOf(
                        viewGroup,
                        Integer.valueOf(i)
                    ), this, changeQuickRedirect, false, 8657,
                    arrayOf(
                        ViewGroup::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    ViewHolder::class.java
                )
            return if (holderProxy.isSupported) {
                holderProxy.result as ViewHolder
            } else {
                ViewHolder(
                    LayoutInflater
                        .from(context)
                        .inflate(
                            WebContainerLayouts.webcontainer_item_bottom_selected_dialog,
                            viewGroup,
                            false
                        )
                )
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val patchRedirect = changeQuickRedirect
            if (PatchProxy.proxy(
                    arrayOf(
                        viewHolder,
                        Integer.valueOf(i)
                    ), this, patchRedirect, false, 8661,
                    arrayOf(
                        RecyclerView.ViewHolder::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The cast assumes every holder came from onCreateViewHolder; a holder of another type
            // would throw ClassCastException here.
            val holder = viewHolder as ViewHolder
            if (PatchProxy.proxy(
                    arrayOf(
                        holder,
                        Integer.valueOf(i)
                    ), this, changeQuickRedirect, false, 8658,
                    arrayOf(
                        ViewHolder::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Guards against a position beyond the array: with two items, i = 2 binds nothing and
            // the row keeps whatever it showed before.
            if (items != null && items.size > i) {
                val item = items[i]
                // A new listener is set on each bind so a recycled row reports its current
                // position; for example, the row bound at i = 1 gets ListItemClickListener(dialog,
                // 1).
                holder.itemView.setOnClickListener(
                    ListItemClickListener(
                        this@InternalListContentDialog,
                        i
                    )
                )
                // A null title becomes "" so a recycled row does not keep the previous item's
                // title.
                holder.titleView.text = if (item.text == null) "" else item.text
                // Shown or hidden on every bind, so a recycled row whose earlier item had a
                // subtitle is hidden again when the new item has none.
                setTextWithNullCheck(holder.subtitleView, item.subText)
            }
        }

        /**
         * A null array yields 0, so the list simply shows no rows.
         */
        override fun getItemCount() = items?.size ?: 0

        /**
         * Both text views are looked up once per holder; if either id is missing, assigning the
         * result to a non-null TextView throws at holder creation.
         */
        internal inner class ViewHolder(view: View):
            RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(
                ToolbarIds.bottom_selected_item_text)
            val subtitleView: TextView = view.findViewById(
                ToolbarIds.bottom_selected_item_sub_text)
        }
    }

    companion object {
        // Hot-fix redirect consulted by the PatchProxy checks.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
