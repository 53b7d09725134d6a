/*
 * Shows SettingVo rows in a RecyclerView and turns a tap on a row's text into an action picked by
 * its type. Types 0 to 2 pass the click to MainAdapterClickListener with this adapter, the
 * position and the holder; type 3 opens jumpUrl through an ACTION_VIEW intent; other types do
 * nothing.
 */
package com.ralsavex.huntersopentandard.business.main.setting.adapter

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.main.vo.SettingVo
import app.setting.connectus.adapter.MainAdapterClickListener

class MainAdapter: RecyclerView.Adapter<MainAdapter.ViewHolder>() {
    /**
     * Caller-owned; changes need a notify call to refresh rows.
     */
    val items = mutableListOf<SettingVo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_setting, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = items[position].text
        // Captures the bind-time position but reads items[position] only on tap, so the list must
        // match what was last bound.
        holder.nameView.setOnClickListener {
            when (items[position].type) {
                0-> {
                    MainAdapterClickListener(this, position, holder).onClick(it)
                }
                //关于我们
                1 -> {
                    MainAdapterClickListener(this, position, holder).onClick(it)
                }
                //联系我们
                2 -> {
                    MainAdapterClickListener(this, position, holder).onClick(it)
                }
                //帮助
                3-> {
                    // If no app handles this ACTION_VIEW intent, startActivity throws
                    // ActivityNotFoundException.
                    val uri = Uri.parse(items[position].jumpUrl)
                    Intent(Intent.ACTION_VIEW, uri).let { intent ->
                        it.context.startActivity(intent)
                    }
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameView: AppCompatTextView = itemView.findViewById(R.id.tv_name)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
