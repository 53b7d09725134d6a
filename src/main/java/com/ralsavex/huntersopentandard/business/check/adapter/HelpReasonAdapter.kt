/*
 * Lists report reasons, each row showing a reason name, its text and an optional image. The
 * holder's setData does the binding; whether the image shows depends on a
 * ServiceLocator.keyValueStore check on the image URL, and Glide loads it when shown.
 */
package com.ralsavex.huntersopentandard.business.check.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect

import com.ralsavex.huntersopentandard.R
import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo

import app.info.locator.ServiceLocator
import com.bumptech.glide.Glide

class HelpReasonAdapter(items: List<ReportItemVo>) : RecyclerView.Adapter<HelpReasonAdapter.ViewHolder>() {

    /**
     * Holds the given list itself; assigning a new one triggers no redraw on its own.
     */
    var reasonItems: List<ReportItemVo> = items

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)

        fun setData(item: ReportItemVo) {
            nameView.text = item.reasonName
            contentView.text = item.reasonContent
            // When check on imageUrl with true returns true, the image view is hidden and nothing
            // is loaded.
            if (ServiceLocator.keyValueStore.check(item.imageUrl, true)) {
                imageView.visibility = View.GONE
            } else {
                // Visibility is set in both branches because a recycled holder may still carry the
                // state from its previous item.
                imageView.visibility = View.VISIBLE
                // Glide ties the request to the view, so a new load replaces whatever the recycled
                // view was showing.
                Glide.with(itemView.context).load(item.imageUrl)
                    .into(imageView)

            }
        }
    }

    override fun getItemCount(): Int {
        return reasonItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vo = reasonItems[position]
        holder.setData(vo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated unattached, since RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_reason, parent, false)
        return ViewHolder(view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
