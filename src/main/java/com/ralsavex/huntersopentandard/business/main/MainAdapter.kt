/*
 * Adapter that shows SettingVo entries as text rows and routes to an entry's jumpUrl when its text
 * is tapped. setData replaces the whole list and redraws every row.
 */
package com.ralsavex.huntersopentandard.business.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.main.vo.SettingVo
import app.router.RouteBusProvider

class MainAdapter : RecyclerView.Adapter<MainAdapter.ViewHolder>() {
    private val items = ArrayList<SettingVo>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is always below items.size, because getItemCount reports that size.
        holder.textView.text = items[position].text
        holder.textView.setOnClickListener { view ->
            RouteBusProvider.build(items[position].jumpUrl)
                    .navigate(holder.itemView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_setting, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: List<SettingVo>) {
        items.clear()
        items.addAll(data)
        // All rows are rebound, since the new list may differ from the old one in length and
        // order.
        notifyDataSetChanged()
    }
}
