/*
 * Shows model names in a RecyclerView list, one plain text row per item, with no selected-row
 * state. setModelItems replaces the list and rebinds all rows, and getItemCount and
 * onBindViewHolder both read that list, so a null list means zero rows. Each method first asks the
 * Robust PatchProxy whether a patch is installed for its index and, if so, returns the patch's
 * result without running its own body. Each row's clicks go to a PublishModelClickListener built
 * with this adapter and the row's position.
 */
package com.ralsavex.huntersopentandard.business.check.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.check.clicklistener.PublishModelClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelItemVo

@NBSInstrumented
class PublishModelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setModelItems is called, and read by both the count and the bind.
     */
    @JvmField var modelItems: List<PublishModelItemVo>? = null
    @JvmField var selectionListener: ModelSelectionListener? = null

    interface ModelSelectionListener {
        /**
         * Receives one Int argument.
         */
        open fun onModelSelected(modelName: Int)
    }

    open fun setModelItems(modelItems: List<PublishModelItemVo>?) {
        // Index 2697 names this method to the patch system; a supported result skips the
        // assignment and the rebind.
        if (PatchProxy.proxy(
                arrayOf<Any?>(modelItems),
                this,
                changeQuickRedirect,
                false,
                2697,
                arrayOf<Class<*>?>(MutableList::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.modelItems = modelItems
        // Every visible row is rebound, since the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Two patch checks run in turn, 2699 for the RecyclerView.ViewHolder signature and 2693
        // for the ViewHolder one, and either can supply the holder.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                parent,
                Integer.valueOf(viewType)
            ), this, changeQuickRedirect, false, 2699, arrayOf<Class<*>?>(
                ViewGroup::class.java, Int::class.java
            ), RecyclerView.ViewHolder::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        val innerResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                parent,
                Integer.valueOf(viewType)
            ), this, changeQuickRedirect, false, 2693, arrayOf<Class<*>?>(
                ViewGroup::class.java, Int::class.java
            ), ViewHolder::class.java
        )
        if (innerResult.isSupported) {
            return innerResult.result as ViewHolder
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.publish_model_item_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val nameView: TextView = view.findViewById(R.id.tv_model_name)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                2700,
                arrayOf<Class<*>?>(
                    RecyclerView.ViewHolder::class.java, Int::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The cast holds only because onCreateViewHolder returns this adapter's ViewHolder
        // whenever no patch replaces it.
        val viewHolder: ViewHolder = holder as ViewHolder
        if (PatchProxy.proxy(
                arrayOf<Any?>(viewHolder, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                2694,
                arrayOf<Class<*>?>(
                    ViewHolder::class.java, Int::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val vo = modelItems?.get(position)
        // A null list or item gives a null name, shown as empty text; the name is the only per-row
        // content, so a reused holder needs nothing else reset.
        viewHolder.nameView.text = vo?.name


        // A new listener is made on each bind so that it holds the position this holder now shows.
        viewHolder.itemView.setOnClickListener(PublishModelClickListener(this, position))
    }

    override fun getItemCount(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any?>(0),
            this,
            changeQuickRedirect,
            false,
            2695,
            arrayOfNulls<Class<*>?>(0),
            Int::class.java
        )
        // Without a patch the count is the list size, or 0 when the list is null.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else modelItems?.size ?: 0
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
