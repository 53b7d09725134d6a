/*
 * Lists ConnectUsVo entries in a RecyclerView, rendering each as one text line in the tv_name view
 * of the inflated item_connect_us_setting row.
 */
package com.ralsavex.huntersopentandard.business.main.setting.adapter

import android.view.LayoutInflater
import com.meituan.robust.ChangeQuickRedirect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.main.vo.ConnectUsVo

class ConnectUsAdapter : RecyclerView.Adapter<ConnectUsAdapter.ViewHolder>(){
    /**
     * Filled by the caller, who must call a notify method afterwards, since the adapter does not
     * watch it.
     */
    val items = mutableListOf<ConnectUsVo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_connect_us_setting, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Full-width colon join: keyName Phone with keyValue 123 shows Phone：123.
        holder.nameView.text = "${items[position].keyName}：${items[position].keyValue}"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameView: AppCompatTextView = itemView.findViewById(R.id.tv_name)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
