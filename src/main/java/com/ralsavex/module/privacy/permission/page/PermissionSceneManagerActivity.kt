/*
 * Shows a scene-by-scene permission screen for one or more permission entries passed in the
 * launching intent. onCreate reads the entries and closes the screen when there are none. It then
 * fills the header from the first entry, groups the usage scenes of every entry into rows and
 * gives them to PermissionSceneAdapter. Each onResume runs refreshPermissionStatus, which sets the
 * status label and the adapter's canToggle flag from the current grant state and then rebinds
 * every row.
 */
package com.ralsavex.module.privacy.permission.page

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.PermissionEventBus
import app.permission2.LayoutIds
import app.permission2.PermissionHelper
import app.permission2.ViewIds
import app.privacy.scene.db.PermissionEvent
import app.kit.core.privacy.permission.support.WindowStyle
import permission.page.listener.BackClickListener
import permission.page.listener.SettingsClickListener
import kotlin.LazyThreadSafetyMode

class PermissionSceneManagerActivity : FragmentActivity() {

    /**
     * Stays null or empty only when the intent carried no usable entry, and in that case the
     * activity finishes in onCreate.
     */
    var permissions: List<PermissionDetail>? = null
    private var adapter: PermissionSceneAdapter? = null
    /**
     * Set once in onCreate, and only from the first entry.
     */
    var isSystemAlertWindow = false

    private val opChangedListener by lazy(LazyThreadSafetyMode.NONE) {
        AppOpsManager.OnOpChangedListener { op, packageName ->
            runOnUiThread {
                refreshPermissionStatus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowStyle.applyTo(window)

        // The "permissions" array takes priority, and filterIsInstance drops any element that is
        // not a PermissionDetail, so an array with no matching elements counts as empty and the
        // single "permission" extra is tried next.
        permissions = intent?.extras?.getParcelableArray("permissions")?.filterIsInstance<PermissionDetail>()
        if (permissions.isNullOrEmpty()) {
            intent?.extras?.getParcelable<PermissionDetail>("permission")?.let {
                permissions = listOf(it)
            }
        }

        // Finishing here skips setContentView, and an activity finished in onCreate never reaches
        // onResume, so refreshPermissionStatus never looks up views in an unset layout.
        if (permissions.isNullOrEmpty()) {
            finish()
            return
        }

        isSystemAlertWindow = permissions!!.first().permission == Manifest.permission.SYSTEM_ALERT_WINDOW
        setContentView(LayoutIds.privacy_activity_permission_scene_manager)

        findViewById<View>(ViewIds.title_bar_back).setOnClickListener(BackClickListener(this))
        findViewById<TextView>(ViewIds.title_bar_title).text = "场景权限"

        // Only the first entry labels the header, even when several entries were passed.
        findViewById<TextView>(ViewIds.permission_name).text = permissions!!.first().label
        findViewById<TextView>(ViewIds.permission_description).text = permissions!!.first().description

        findViewById<View>(ViewIds.permission_detail_container).setOnClickListener(SettingsClickListener(this))

        // 获取分组场景集合
        val scenes = permissions!!.flatMap { detail ->
            ZZPrivacyUsageScene.permissionWithSceneData[detail.permission]?.values?.filter {
                // Each value is a pair whose first is a scene; the default scene is excluded by
                // both id and name, as are scenes with a blank id or name, and permissions absent
                // from the map add nothing.
                it.first.sceneId != UsageScene.DEFAULT.sceneId &&
                    it.first.sceneName != UsageScene.DEFAULT.sceneName &&
                    it.first.sceneId.isNotEmpty() &&
                    it.first.sceneName.isNotEmpty()
            } ?: emptyList()
        }.groupBy {
            // Scenes from different permissions that share an id merge into one row, e.g. two
            // permissions both mapped to scene "s1" give a single group of two pairs, and groups
            // keep first-seen order.
            it.first.sceneId
        }.values.map { it.toMutableList() }.toTypedArray()

        // 初始化RecyclerView
        adapter = PermissionSceneAdapter(this, scenes)
        findViewById<RecyclerView>(ViewIds.permission_scene_list).apply {
            layoutManager = LinearLayoutManager(this@PermissionSceneManagerActivity)
            // Inside apply, the plain name adapter means RecyclerView.adapter, so the activity's
            // field needs the qualified this.
            adapter = this@PermissionSceneManagerActivity.adapter
        }

        if (isSystemAlertWindow) {
            // 仅取得帮助类实例，不做其它处理
            PermissionHelper
        }

        // Sent once per onCreate, after the page is built.
        PermissionEventBus.dispatch(PermissionEvent.ActionEvent("scene_permission_page_launch"))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from system settings updates the label and the
        // switches.
        refreshPermissionStatus()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshPermissionStatus() {
        // One granted entry is enough to count as granted; a null list gives false.
        val isHasPermission = permissions?.any { PermissionHelper.checkSystemPermission(this, it.permission) } == true

        // 检查权限状态
        if (isHasPermission) {
            findViewById<TextView>(ViewIds.permission_status).apply {
                text = "已开启"
                setTextColor(Color.parseColor("#FF999999"))
            }
            // canToggle carries the grant state into the adapter, and every row depends on it,
            // which is why all rows are rebound below.
            adapter?.canToggle = true
        } else {
            findViewById<TextView>(ViewIds.permission_status).apply {
                text = "去设置"
                setTextColor(Color.parseColor("#FF4A90E2"))
            }
            adapter?.canToggle = false
        }
        adapter?.notifyDataSetChanged()
    }

}
