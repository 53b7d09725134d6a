/*
 * Lists check items as key/value rows, showing each item's name and value; setData replaces the
 * whole content and redraws every row.
 */
package com.ralsavex.huntersopentandard.business.check.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.CheckItems

class AndroidReportAdapter : RecyclerView.Adapter<AndroidReportAdapter.AndroidHolder>() {
    inner class AndroidHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var keyView: TextView = itemView.findViewById(R.id.tv_key)
        var valueView: TextView = itemView.findViewById(R.id.tv_value)
        var lineView: View = itemView.findViewById(R.id.line)
    }

    /**
     * An owned list: setData copies the given items into it, so later changes to the caller's list
     * are not seen.
     */
    var checkItems: MutableList<CheckItems> = mutableListOf()
    fun setData(data: List<CheckItems>) {
        checkItems.clear()
        checkItems.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return checkItems.size
    }

    /**
     * Rows are read from checkItems by position, so it must match the size that getItemCount
     * reported.
     */
    override fun onBindViewHolder(holder: AndroidHolder, position: Int) {
        if (position == checkItems.size - 1) {
            holder.lineView.visibility = View.GONE
        } else {
            holder.lineView.visibility = View.GONE
        }
        holder.keyView.text = checkItems[position].name
        holder.valueView.text = checkItems[position].value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidHolder {
        // Inflated unattached, since RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_android_report, parent, false)
        return AndroidHolder(view)
    }

}
