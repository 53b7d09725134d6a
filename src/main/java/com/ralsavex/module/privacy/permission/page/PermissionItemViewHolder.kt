/*
 * Holds the divider, name and description views of one permission row, looked up by id. Each is
 * null if the inflated layout lacks that id. Clicks on the whole row go to a listener built from
 * the callback and this holder.
 */
package com.ralsavex.module.privacy.permission.page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.permission2.ViewIds
import permission.page.listener.PermissionItemClickListener

/**
 * com.ralsavex.module.privacy.permission.page.PermissionItemViewHolder
 *
 * @param itemView 组件元素根布局
 * @param onItemClick 点击事件回调，参数为点击项索引
 */
class PermissionItemViewHolder(itemView: View, onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
    /**
     * 分割线
     */
    val lineView: View? = itemView.findViewById(ViewIds.permission_line)
    /**
     * 权限组名
     */
    val nameView: TextView? = itemView.findViewById(ViewIds.permission_name)
    /**
     * 权限组描述
     */
    val descriptionView: TextView? = itemView.findViewById(ViewIds.permission_description)

    init {
        // Registered once per holder, so the same listener serves every position the holder is
        // later bound to.
        itemView.setOnClickListener(PermissionItemClickListener(onItemClick, this))
    }
}
