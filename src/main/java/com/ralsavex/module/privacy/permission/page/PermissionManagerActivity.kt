/*
 * Screen titled "系统权限" that lists permission groups through PermissionItemAdapter. The window
 * style is applied before the content is set, and the back button finishes the activity. Tapping a
 * group opens PermissionSceneManagerActivity with that group's permissions, then dispatches a
 * click event with the group. A launch event is sent from onCreate. The lifecycle, touch and key
 * overrides only call through to super.
 */
package com.ralsavex.module.privacy.permission.page

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission2.LayoutIds
import app.permission2.ViewIds
import permission.page.listener.FinishActivityClickListener
import app.privacy.scene.db.PermissionEvent
import app.kit.core.privacy.permission.support.WindowStyle
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene
import com.ralsavex.module.privacy.permission.common.PermissionEventBus

class PermissionManagerActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowStyle.applyTo(window)
        setContentView(LayoutIds.privacy_activity_permission_manager)

        findViewById<View>(ViewIds.title_bar_back).setOnClickListener(FinishActivityClickListener(this))
        findViewById<TextView>(ViewIds.title_bar_title).text = "系统权限"

        val permissionList = findViewById<RecyclerView>(ViewIds.permission_list)
        permissionList.layoutManager = LinearLayoutManager(this)
        permissionList.adapter = PermissionItemAdapter { _, permission ->
            val activity = this@PermissionManagerActivity
            // Takes only the permission field from each detail in the tapped group.
            val ss = permission.map { it.permission }.toTypedArray()
            // 打开权限场景页，传入该组权限的详情
            val intent = Intent(activity, PermissionSceneManagerActivity::class.java).apply {
                // Each permission is looked up again through ZZPrivacyUsageScene.getPermission,
                // and the results go into the intent as one array under "permissions".
                putExtra("permissions", ss.map { ZZPrivacyUsageScene.getPermission(it) }.toTypedArray())
            }
            activity.startActivity(intent)
            // Sent after startActivity and carries the full group list, not just the tapped index.
            PermissionEventBus.dispatch(PermissionEvent.PermissionListEvent("system_permission_page_click_item", permission))
        }

        // Runs on every onCreate, so recreating the activity, for example after a configuration
        // change, sends the launch event again.
        PermissionEventBus.dispatch(PermissionEvent.ActionEvent("system_permission_page_launch"))
    }

    /**
     * These overrides add no behavior of their own.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
