/*
 * Shows one row per permission group. On first use, the details in
 * ZZPrivacyUsageScene.permissionData are grouped by PermissionHelper.groupByReason, and each row
 * shows the label and description of its group's first entry. One click handler, also built
 * lazily, is shared by every view holder and passes the clicked position and the whole grouped
 * list to the constructor callback.
 */
package com.ralsavex.module.privacy.permission.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission2.LayoutIds
import app.permission2.PermissionHelper
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene

/**
 * com.ralsavex.module.privacy.permission.page.PermissionItemAdapter
 *
 * @param onItemClickListener 点击事件回调，包含点击项索引以及对应的权限数据
 */
class PermissionItemAdapter(onItemClickListener: (Int, List<PermissionDetail>) -> Unit) : RecyclerView.Adapter<PermissionItemViewHolder>() {
    /**
     * Grouping runs once per adapter, so later changes to permissionData are not shown; the item
     * count and click indices both come from this array.
     */
    private val permissions: Lazy<Array<MutableList<PermissionDetail>>> = lazy {
        PermissionHelper.groupByReason(ZZPrivacyUsageScene.permissionData.values.toList().toTypedArray())
    }

    /**
     * A single lambda serves all holders, and it looks up the group only when a row is clicked.
     */
    private val itemClickHandler: Lazy<(Int) -> Unit> = lazy {
        { position -> onItemClickListener(position, getPermissions()[position]) }
    }

    private fun getPermissions() = permissions.value

    override fun getItemCount(): Int = getPermissions().size

    /**
     * Each group must be non-empty, because first() throws on an empty list.
     */
    override fun onBindViewHolder(holder: PermissionItemViewHolder, position: Int) {
        // 控制首项分隔线隐藏
        holder.lineView?.visibility = if (position == 0) {
            // INVISIBLE rather than GONE keeps the divider's space, so the first row has the same
            // height as the others.
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // 设置权限名称
        holder.nameView?.text = getPermissions()[position].first().label
        // 设置说明
        holder.descriptionView?.text = getPermissions()[position].first().description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.privacy_adapter_permission_item, parent, false)
        return PermissionItemViewHolder(view, itemClickHandler.value)
    }
}
