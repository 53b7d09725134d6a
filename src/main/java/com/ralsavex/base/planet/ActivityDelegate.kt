/*
 * Helper for one activity that may preload a URL from its launching intent and that shows a
 * floating drag view in its content view. register starts the load and, when drag views are
 * enabled, listens for a local broadcast that attaches the view. unregister undoes both. onResume
 * attaches the view and onPause removes it, so the view appears only while the activity is resumed
 * and DragViewUtils has drag info.
 */
package com.ralsavex.base.planet

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralsavex.netcontroller.interfaces.RequestTag
import common.core.utils.system.intent.UtilProvider

internal class ActivityDelegate(private val activity: Activity) {
    private var request: RequestTag? = null
    private var receiver: BroadcastReceiver? = null
    private var dragView: DragView? = null
    fun register() {
        val url = UtilProvider.INTENT.getStringExtra(activity.intent, DragViewUtils.KEY_URL)
        if (!TextUtils.isEmpty(url)) {
            // The request tag lets unregister cancel the load if the activity goes away first.
            request = RequestTag.Builder().build(false, ActivityDelegate::class.java.name)
            DragViewUtils.getLoader().load(url, request)
        }
        if (DragViewUtils.isEnabled()) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast while the view is already attached adds nothing, because
                    // attachDragView checks the parent first.
                    attachDragView()
                }
            }
            val filter = IntentFilter()
            filter.addAction(DragViewUtils.ACTION_SHOW_DRAG_VIEW)
            LocalBroadcastManager.getInstance(activity.applicationContext).registerReceiver(receiver!!, filter)
        }
    }

    private fun canShowDragView(): Boolean {
        return DragViewUtils.getDragInfo() != null;
    }

    fun unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(receiver!!)
            receiver = null
        }
        if (request != null) {
            request!!.cancel()
            request = null
        }
    }

    fun onResume() {
        attachDragView()
    }

    fun onPause() {
        detachDragView()
    }

    private fun detachDragView() {
        dragView?.let {
            val content = activity.findViewById<View>(android.R.id.content)
            DragViewUtils.removeDragView(content as ViewGroup, it)
            // Dropping the reference lets the next resume create a fresh view instead of re-adding
            // this one.
            dragView = null
        }
    }

    private fun attachDragView() {
        if (!canShowDragView()) return
        // A view that was created but has no parent is replaced, and the new one is added below.
        if (dragView?.parent != null) {
            return
        }
        val content = activity.findViewById<View>(android.R.id.content)
        dragView = DragViewUtils.addDragView(activity, content as ViewGroup)
    }
}
