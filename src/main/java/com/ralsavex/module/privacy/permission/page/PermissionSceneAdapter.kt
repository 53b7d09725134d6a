/*
 * Shows one RecyclerView row per group of usage scenes, where each group is a list of (scene,
 * permission, enabled) triples. A row's switch shows whether any triple in its group is enabled.
 * Flipping the switch rewrites every triple in the group, saves each one through
 * ZZPrivacyUsageScene and sends one scene-state event on PermissionEventBus. While canToggle is
 * false, the intercept listener returns true and shows a toast naming the permission's label.
 */
package com.ralsavex.module.privacy.permission.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.permission2.LayoutIds
import app.permission2.PermissionSpec
import app.privacy.scene.db.PermissionEvent
import app.text.newBuilderWithString
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.PermissionEventBus

class PermissionSceneAdapter(
    val appContext: Context,
    val scenes: Array<MutableList<Triple<UsageScene, PermissionSpec, Boolean>>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every intercept call, so changing it takes effect without rebinding rows.
     */
    var canToggle: Boolean = false

    private val onCheckedChangeListener: (Int, Boolean) -> Unit by lazy {
        { position, checked ->
            val current = scenes[position]
            // Replaces each triple in place so that later binds see the new state; copy keeps the
            // scene and permission unchanged.
            for (i in current.indices) {
                val triple = current[i]
                current[i] = triple.copy(third = checked)
                ZZPrivacyUsageScene.insertOrUpdateScene(triple.first, triple.second, checked)
            }

            // first() throws on an empty group. The event carries the first scene, every
            // permission in the group and the first triple's updated flag, which now equals
            // checked.
            val first = current.first()
            PermissionEventBus.dispatch(
                PermissionEvent.SceneStateEvent(
                    "scene_permission_page_switch_changed",
                    Triple(
                        first.first,
                        current.map { it.second },
                        first.third
                    )
                )
            )

        }
    }

    // Blocks toggling until the system permission has been granted, telling the user why
    private val onInterceptListener: (Int) -> Boolean by lazy {
        { position ->
            if (!canToggle) {
                val group = scenes[position]
                val detail = group.first().second.toDetail()
                Toast.makeText(
                    appContext,
                    newBuilderWithString("请先点击上方的“去设置”，打开")
                        .append(detail.label)
                        .append("的系统权限")
                        .toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // The result is the negation of canToggle, so it is true exactly when the toast was
            // shown.
            !canToggle
        }
    }

    override fun getItemCount() = scenes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.privacy_adapter_permission_scene_item, parent, false)
        // Every holder shares the same two lazily built listeners, which receive the row position.
        return PermissionSceneViewHolder(itemView, onCheckedChangeListener, onInterceptListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PermissionSceneViewHolder
        // Hides the separator line only on the first row; INVISIBLE still keeps its space.
        viewHolder.permissionLine?.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        viewHolder.nameView?.text = scenes[position].first().first.sceneName
        viewHolder.descriptionView?.text = scenes[position].first().second.description
        // A mixed group such as [false, true] shows as on.
        viewHolder.switchView?.isChecked = scenes[position].any { it.third }
    }
}
