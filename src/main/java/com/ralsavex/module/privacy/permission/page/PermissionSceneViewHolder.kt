/*
 * Holds the views of one scene row and passes its switch events to callbacks supplied by the
 * adapter, identified by row position. The listener is attached once, in init, so a rebound holder
 * keeps the same listener. switchView may be null, and a row without a switch gets no listener at
 * all.
 */
package com.ralsavex.module.privacy.permission.page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.privacy.permission.common.PrivacySwitchView
import app.permission2.ViewIds

class PermissionSceneViewHolder(
    itemView: View,
    onCheckedChangeListener: (Int, Boolean) -> Unit,
    onInterceptListener: (Int) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    val permissionLine = itemView.findViewById<View>(ViewIds.permission_line)
    val nameView = itemView.findViewById<TextView>(ViewIds.permission_name)
    val descriptionView = itemView.findViewById<TextView>(ViewIds.permission_description)
    val switchView = itemView.findViewById<PrivacySwitchView?>(ViewIds.permission_switch)

    init {
        switchView?.setOnSwitchListener(SwitchListener(onCheckedChangeListener, this, onInterceptListener))
    }

    /**
     * Reads holder.layoutPosition when each event fires instead of storing a position at
     * construction, so a recycled holder reports the row it shows now.
     */
    private class SwitchListener(
        private val onCheckedChangeListener: (Int, Boolean) -> Unit,
        private val holder: PermissionSceneViewHolder,
        private val onInterceptListener: (Int) -> Boolean
    ) : PrivacySwitchView.OnSwitchListener {

        override fun shouldIntercept(): Boolean {
            // The adapter's interceptor result is returned straight to the switch.
            return onInterceptListener(holder.layoutPosition)
        }

        override fun onCheckedChanged(isChecked: Boolean, shouldNotify: Boolean) {
            // Changes made with shouldNotify false are dropped here and never reach the adapter's
            // callback.
            if (shouldNotify) {
                onCheckedChangeListener(holder.layoutPosition, isChecked)
            }
        }

    }

}
