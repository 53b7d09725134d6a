/*
 * Dialog that lists the requested permissions grouped by reason, one row per group, each with a
 * switch. It fills its title, subtitle, rows, scene suffix and two buttons from the Option in
 * dialogParam. switchViews links each group to its switch so that syncSwitchStates can write the
 * switch states back into the PermissionState's results.
 */
package com.ralsavex.module.privacy.permission.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralsavex.module.privacy.permission.PermissionDetail

import app.permission2.PermissionHelper
import app.core.module.privacy.permission.R
import app.privacy.scene.db.ConfirmClickListener
import app.privacy.scene.db.DenyClickListener
import app.privacy.scene.db.Option
import app.privacy.scene.db.PermissionState

class MultiPermissionRequestDialog : BaseDialogFragment<PermissionState>() {
    companion object {
        /**
         * Assigns the option before the fragment is shown, since BaseDialogFragment.show reads its
         * enabled flag.
         */
        fun newInstance(dialogParam: Option<PermissionState>): MultiPermissionRequestDialog {
            val fragment = MultiPermissionRequestDialog()
            fragment.dialogParam = dialogParam

            return fragment
        }
    }

    /**
     * Keyed by the group lists from groupByReason and filled in onCreateView, so it stays empty
     * until the view has been created.
     */
    val switchViews = mutableMapOf<List<PermissionDetail>, PrivacySwitchView>()
    /**
     * Every permission in a group gets that group's switch state. For example, groups [A, B] on
     * and [C] off yield A=true, B=true, C=false. The !! on state is evaluated only when
     * switchViews has entries.
     */
    fun syncSwitchStates() {
        val state = dialogParam.value
        switchViews.forEach { (permissions, switchView) ->
            val isChecked = switchView.isChecked
            permissions.forEach { permissionDetail ->
                state!!.results[permissionDetail.permission] = isChecked
            }
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.privacy_dialog_request_scene_permission, container, false)
        val dialogParamValue = dialogParam.value

        val titleTextView = view.findViewById<TextView>(R.id.privacy_dialog_title_text)
        titleTextView.text = dialogParam.title
        view.findViewById<TextView>(R.id.privacy_dialog_content_text).text = dialogParam.subtitle
        view.findViewById<LinearLayout>(R.id.privacy_dialog_content_list).let { listContainer ->
            PermissionHelper.groupByReason(dialogParamValue?.permissions).forEachIndexed { index, permissions ->
                val item = inflater.inflate(R.layout.privacy_view_request_scene_permission_item, null)
                // The label comes from the group's first permission; an empty label falls back to
                // PermissionHelper's label for that permission. Rows after the first get an 8 dp
                // top margin, for example 24 px at density 3.
                item.findViewById<TextView>(R.id.permission_name).let { titleTextView ->
                    titleTextView.text = permissions.first().label.takeIf { text -> text.isNotEmpty() }
                            ?: PermissionHelper.getPermissionLabel(titleTextView.context, permissions.first().permission)
                    (titleTextView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                            if (index > 0) (titleTextView.resources.displayMetrics.density * 8).toInt() else 0
                }
                // The divider shows only above rows after the first, so the list starts without a
                // line.
                item.findViewById<View>(R.id.permission_line).also { lineView ->
                    lineView.visibility = if (index > 0) View.VISIBLE else View.GONE
                }
                val switchView = item.findViewById<PrivacySwitchView>(R.id.permission_switch)
                /**
                 * 开关默认打开
                 */
                switchView.isChecked = true
                // The switch is visible only when granted is true. A hidden switch stays checked,
                // so syncSwitchStates still records true for its group. A null value throws here
                // once any group exists.
                switchView.visibility = if (dialogParamValue!!.granted) View.VISIBLE else View.GONE
                switchViews[permissions] = switchView
                item.findViewById<TextView>(R.id.permission_description).text = permissions.first().description

                listContainer.addView(item)
            }
        }
        // The suffix shows sceneId and is hidden when that value is null or empty.
        view.findViewById<TextView>(R.id.privacy_dialog_content_text_suffix).let { view ->
            view.text = dialogParamValue?.sceneId
            view.visibility = if (TextUtils.isEmpty(dialogParamValue?.sceneId)) View.GONE else View.VISIBLE
        }
        // When labels is non-null it needs at least two entries, since indices 0 and 1 are read.
        // The first button denies and the second confirms.
        view.findViewById<TextView>(R.id.privacy_dialog_operate_one_btn).let { view ->
            view.text = dialogParam.labels?.get(0)
            view.setOnClickListener(DenyClickListener(this))
        }
        view.findViewById<TextView>(R.id.privacy_dialog_operate_two_btn).let { view ->
            view.text = dialogParam.labels?.get(1)
            view.setOnClickListener(ConfirmClickListener(this))
        }
        return view
    }
}
