/*
 * Shows help entries as a clickable list of names. Clicks go to a HelpItemClickListener built from
 * this adapter, the row position and the holder.
 */
package com.ralsavex.huntersopentandard.business.check.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.HelpListDataVo

import app.check.clicklistener.HelpItemClickListener

@NBSInstrumented
class HelpAdapter(items: List<HelpListDataVo>) : RecyclerView.Adapter<HelpAdapter.ViewHolder>() {

    /**
     * Holds the given list itself; assigning a new one triggers no redraw on its own.
     */
    var helpItems: List<HelpListDataVo> = items

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)

        /**
         * Only the name is bound; the holder keeps no other per-item state.
         */
        fun setData(item: HelpListDataVo) {
            nameView.text = item.name
        }
    }

    override fun getItemCount(): Int {
        return helpItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vo = helpItems[position]
        holder.setData(vo)
        // A new listener is set on each bind because holders are recycled and the old one would
        // carry the previous position.
        holder.itemView.setOnClickListener(HelpItemClickListener(this, position, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_help, parent, false)
        return ViewHolder(view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
